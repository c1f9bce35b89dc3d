// Stand-in for Minecraft TooltipContext (intermediary class_1836) (only what acuatardisgadgets calls).
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = () -> false, field_41071 = () -> true; // BASIC, ADVANCED

    boolean method_8035(); // isAdvanced
}
