// Stand-in for Minecraft EntityTypePredicate (intermediary class_2050) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public abstract class class_2050 {
    public static final class_2050 ANY = new class_2050() {
        public boolean matches(class_1299<?> type) { return true; }

        public JsonElement method_8927() { return JsonNull.INSTANCE; }
    };

    public abstract boolean matches(class_1299<?> type);

    public abstract JsonElement method_8927(); // toJson

    public static class_2050 method_8929(class_1299<?> type) { // create
        return new class_2050() {
            public boolean matches(class_1299<?> t) { return t == type; }

            public JsonElement method_8927() { return class_2048.id(class_7923.field_41177, type); }
        };
    }

    /**
     * A "#tag" string fails the registry lookup here; Minecraft's predicate reads it as an
     * entity-type tag.
     */
    public static class_2050 fromJson(JsonElement json) {
        return json == null || json.isJsonNull() ? ANY : method_8929(class_2048.byId(class_7923.field_41177, json));
    }
}
