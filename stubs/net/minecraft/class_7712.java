// Stand-in for Minecraft: DataConfiguration (only what acuatardisgadgets reaches: the enabled features of a world).
package net.minecraft;

public record class_7712(class_7699 comp_1011) {} // enabledFeatures
