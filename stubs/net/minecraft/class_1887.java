// Stand-in for Minecraft: Enchantment (only what acuatardisgadgets reaches); enchantments live in Registries.ENCHANTMENT.
package net.minecraft;

public class class_1887 {
    @Override public String toString() { return "Enchantment[" + class_7923.field_41176.method_10221(this) + "]"; }
}
