// Stand-in for Minecraft EnchantedBookItem (intermediary class_1772) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_1772 extends class_1792 {
    public class_1772(class_1793 settings) { super(settings); }

    public static class_2499 method_7806(class_1799 stack) { // getEnchantmentNbt
        class_2487 nbt = stack.method_7969();
        return nbt != null && nbt.method_10580("StoredEnchantments") instanceof class_2499 list ? list : new class_2499();
    }
}
