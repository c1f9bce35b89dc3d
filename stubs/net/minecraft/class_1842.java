// Stand-in for Minecraft: Potion (only what acuatardisgadgets reaches); potions live in Registries.POTION.
package net.minecraft;

public class class_1842 {
    @Override public String toString() { return "Potion[" + class_7923.field_41179.method_10221(this) + "]"; }
}
