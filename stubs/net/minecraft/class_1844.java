// Stand-in for Minecraft: PotionUtil (only what acuatardisgadgets calls).
package net.minecraft;

public final class class_1844 {
    public static class_1842 method_8063(class_1799 stack) { // getPotion: the "Potion" id of the stack's NBT, else the empty potion
        class_2487 nbt = stack.method_7969();
        return class_7923.field_41179.method_10223(nbt == null ? null : class_2960.method_12829(nbt.method_10558("Potion")));
    }
}
