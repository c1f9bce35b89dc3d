// Stand-in for Minecraft EnchantmentPredicate (intermediary class_2035) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A null or JSON-null element makes fromJson throw in this stub, where Minecraft's
 * EnchantmentPredicate.deserialize gives the ANY predicate.
 */
public class class_2035 {
    private final class_1887 enchantment;
    private final class_2096.class_2100 levels;

    public class_2035(class_1887 enchantment, class_2096.class_2100 levels) {
        this.enchantment = enchantment;
        this.levels = levels;
    }

    public boolean test(Map<class_1887, Integer> enchantments) {
        if (enchantment != null) {
            Integer level = enchantments.get(enchantment);
            return level != null && levels.test(level);
        }
        return levels.isAny() || enchantments.values().stream().anyMatch(levels::test);
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        if (enchantment != null) o.add("enchantment", class_2048.id(class_7923.field_41176, enchantment));
        class_2048.put(o, "levels", levels.toJson());
        return o;
    }

    public static class_2035 fromJson(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        return new class_2035(o.has("enchantment") ? class_2048.byId(class_7923.field_41176, o.get("enchantment")) : null, class_2096.class_2100.fromJson(o.get("levels")));
    }
}
