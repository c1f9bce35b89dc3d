// Stand-in for Minecraft: Hand (only what acuatardisgadgets calls).
package net.minecraft;

public enum class_1268 { field_5808, field_5810 } // MAIN_HAND, OFF_HAND
