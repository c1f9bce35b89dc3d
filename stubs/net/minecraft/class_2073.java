// Stand-in for Minecraft ItemPredicate and its Builder (intermediary class_2073): tests item stacks, from and to JSON (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_2073 {
    public static final class_2073 field_9640 = new class_2073(null, null, null, new class_2035[0], new class_2035[0], null); // ANY
    /**
     * Only tag, items, nbt, enchantments, stored enchantments and potion are held; Minecraft's
     * ItemPredicate also tests count and durability, and method_8969 here skips those JSON keys.
     */
    private final class_6862<class_1792> tag;
    private final Set<class_1792> items;
    private final JsonElement nbt; // JSON form of the NBT the stack must contain
    private final class_2035[] enchantments, storedEnchantments;
    private final class_1842 potion;

    private class_2073(class_6862<class_1792> tag, Set<class_1792> items, JsonElement nbt, class_2035[] enchantments, class_2035[] storedEnchantments, class_1842 potion) {
        this.tag = tag;
        this.items = items;
        this.nbt = nbt;
        this.enchantments = enchantments;
        this.storedEnchantments = storedEnchantments;
        this.potion = potion;
    }

    public boolean method_8970(class_1799 stack) { // test
        if (this == field_9640) return true;
        if (tag != null && !stack.method_31573(tag)) return false;
        if (items != null && !items.contains(stack.method_7909())) return false;
        if (nbt != null && !nbtMatches(nbt, stack.method_7969() == null ? null : class_1799.toJson(stack.method_7969()))) return false;
        if (!test(enchantments, stack.method_7921()) || !test(storedEnchantments, class_1772.method_7806(stack))) return false;
        return potion == null || potion == class_1844.method_8063(stack);
    }

    private static boolean test(class_2035[] predicates, class_2499 list) {
        if (predicates.length == 0) return true;
        Map<class_1887, Integer> map = class_1890.method_22445(list);
        for (class_2035 p : predicates) if (!p.test(map)) return false;
        return true;
    }

    // every entry of the expected value is in the actual one; list order is ignored, numbers compare by value
    private static boolean nbtMatches(JsonElement expected, JsonElement actual) {
        if (expected == null || expected.isJsonNull()) return true;
        if (actual == null) return false;
        if (expected.isJsonObject()) {
            if (!actual.isJsonObject()) return false;
            for (Map.Entry<String, JsonElement> e : expected.getAsJsonObject().entrySet())
                if (!nbtMatches(e.getValue(), actual.getAsJsonObject().get(e.getKey()))) return false;
            return true;
        }
        if (expected.isJsonArray()) {
            if (!actual.isJsonArray()) return false;
            if (expected.getAsJsonArray().isEmpty()) return actual.getAsJsonArray().isEmpty();
            outer:
            for (JsonElement x : expected.getAsJsonArray()) {
                for (JsonElement y : actual.getAsJsonArray()) if (nbtMatches(x, y)) continue outer;
                return false;
            }
            return true;
        }
        // Numbers match here when they are equal as floats, whatever their type, so 1 and 1.0
        // match; Minecraft's NBT matching compares typed tags, so an int 1 and a byte 1 differ
        // there.
        if (expected.getAsJsonPrimitive().isNumber() && actual.isJsonPrimitive() && actual.getAsJsonPrimitive().isNumber())
            return (float) expected.getAsDouble() == (float) actual.getAsDouble();
        return expected.equals(actual);
    }

    public JsonElement method_8971() { // toJson
        if (this == field_9640) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        if (items != null) {
            JsonArray a = new JsonArray();
            for (class_1792 i : items) a.add(class_2048.id(class_7923.field_41178, i));
            o.add("items", a);
        }
        if (tag != null) o.addProperty("tag", tag.comp_327().toString());
        if (nbt != null) o.add("nbt", nbt);
        class_2048.put(o, "enchantments", toJson(enchantments));
        class_2048.put(o, "stored_enchantments", toJson(storedEnchantments));
        if (potion != null) o.add("potion", class_2048.id(class_7923.field_41179, potion));
        return o;
    }

    private static JsonElement toJson(class_2035[] predicates) {
        JsonArray a = new JsonArray();
        for (class_2035 p : predicates) a.add(p.toJson());
        return a.isEmpty() ? JsonNull.INSTANCE : a;
    }

    private static class_2035[] enchantments(JsonElement json) {
        List<class_2035> l = new ArrayList<>();
        if (json != null) for (JsonElement e : json.getAsJsonArray()) l.add(class_2035.fromJson(e));
        return l.toArray(class_2035[]::new);
    }

    public static class_2073 method_8969(JsonElement json) { // fromJson
        if (json == null || json.isJsonNull()) return field_9640;
        if (!json.isJsonObject()) throw new JsonSyntaxException("Expected item to be an object");
        JsonObject o = json.getAsJsonObject();
        Set<class_1792> items = null;
        if (o.has("items")) {
            items = new LinkedHashSet<>();
            for (JsonElement e : o.getAsJsonArray("items")) items.add(class_2048.byId(class_7923.field_41178, e));
        }
        // The "nbt" value is kept here as raw JSON of any shape, where Minecraft reads it as an
        // SNBT string and parses it into a compound tag.
        return new class_2073(o.has("tag") ? class_6862.method_40092(class_7924.field_41197, new class_2960(o.get("tag").getAsString())) : null, items, o.get("nbt"),
                enchantments(o.get("enchantments")), enchantments(o.get("stored_enchantments")), o.has("potion") ? class_2048.byId(class_7923.field_41179, o.get("potion")) : null);
    }

    public static class class_2074 { // Builder
        private Set<class_1792> items;
        private JsonElement nbt;
        private final List<class_2035> enchantments = new ArrayList<>();
        private class_1842 potion;

        public static class_2074 method_8973() { return new class_2074(); } // create

        public class_2074 method_8977(class_1935... items) { // items
            this.items = new LinkedHashSet<>();
            for (class_1935 i : items) this.items.add(i.method_8389());
            return this;
        }

        public class_2074 method_8978(class_2035 enchantment) { enchantments.add(enchantment); return this; } // enchantment

        public class_2074 method_35232(class_1842 potion) { this.potion = potion; return this; } // potion

        public class_2074 method_20399(class_2487 nbt) { this.nbt = class_1799.toJson(nbt); return this; } // nbt

        public class_2073 method_8976() { // build
            return new class_2073(null, items, nbt, enchantments.toArray(class_2035[]::new), new class_2035[0], potion);
        }
    }
}
