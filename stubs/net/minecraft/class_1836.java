// Stand-in for Minecraft TooltipContext (intermediary class_1836) (only what acuatardisgadgets calls).
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = () -> false; // BASIC

    boolean method_8035(); // isAdvanced
}
