// Stand-in for Minecraft EntityEquipmentPredicate and its Builder (intermediary class_3735) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Holds one item predicate per equipment slot and matches them against a living entity's
 * equipment, with JSON round-tripping and a builder that starts every slot from the match-anything
 * predicate.
 */
public class class_3735 {
    private static final String[] NAMES = {"head", "chest", "legs", "feet", "mainhand", "offhand"};
    private static final class_1304[] SLOTS = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166, class_1304.field_6173, class_1304.field_6171};
    public static final class_3735 ANY = new class_3735(new class_2073[]{class_2073.field_9640, class_2073.field_9640, class_2073.field_9640, class_2073.field_9640, class_2073.field_9640, class_2073.field_9640});
    private final class_2073[] slots; // in NAMES order

    private class_3735(class_2073[] slots) { this.slots = slots; }

    public boolean test(class_1297 entity) {
        if (this == ANY) return true;
        if (!(entity instanceof class_1309 living)) return false;
        for (int i = 0; i < 6; i++) if (!slots[i].method_8970(living.method_6118(SLOTS[i]))) return false;
        return true;
    }

    public JsonElement toJson() {
        if (this == ANY) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        for (int i = 0; i < 6; i++) class_2048.put(o, NAMES[i], slots[i].method_8971());
        return o;
    }

    public static class_3735 fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return ANY;
        class_2073[] slots = new class_2073[6];
        for (int i = 0; i < 6; i++) slots[i] = class_2073.method_8969(json.getAsJsonObject().get(NAMES[i]));
        return new class_3735(slots);
    }

    public static class class_5278 { // Builder
        private final class_2073[] slots = ANY.slots.clone();

        public static class_5278 method_27965() { return new class_5278(); } // create

        private class_5278 set(int i, class_2073 p) { slots[i] = p; return this; }

        public class_5278 method_27966(class_2073 p) { return set(0, p); } // head

        public class_5278 method_27968(class_2073 p) { return set(1, p); } // chest

        public class_5278 method_27969(class_2073 p) { return set(2, p); } // legs

        public class_5278 method_27970(class_2073 p) { return set(3, p); } // feet

        public class_5278 method_35195(class_2073 p) { return set(4, p); } // mainhand

        public class_5278 method_35196(class_2073 p) { return set(5, p); } // offhand

        public class_3735 method_27967() { return new class_3735(slots.clone()); } // build
    }
}
