// Stand-in for Minecraft: EnchantmentHelper (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1890 {
    public static Map<class_1887, Integer> method_22445(class_2499 list) { // fromNbt: [{id, lvl}, ...] of registered enchantments
        Map<class_1887, Integer> map = new LinkedHashMap<>();
        for (class_2520 e : list)
            if (e instanceof class_2487 c) {
                class_2960 id = class_2960.method_12829(c.method_10558("id"));
                class_1887 ench = id == null ? null : class_7923.field_41176.method_10223(id);
                // Levels are not clamped here. Minecraft clamps them to 0..255.
                if (ench != null) map.put(ench, c.method_10550("lvl"));
            }
        return map;
    }
}
