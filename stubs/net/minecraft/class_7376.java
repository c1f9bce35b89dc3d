// Stand-in for Minecraft TypeSpecificPredicate with its Deserializer and Deserializers (intermediary class_7376) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public interface class_7376 {
    class_7376 ANY = new class_7376() {
        public boolean test(class_1297 entity, class_3218 world, class_243 pos) { return true; }

        public JsonObject typeSpecificToJson() { return new JsonObject(); }

        public class_7377 getDeserializer() { return class_7378.ANY; }
    };

    boolean test(class_1297 entity, class_3218 world, class_243 pos);

    JsonObject typeSpecificToJson();

    class_7377 getDeserializer();

    default JsonElement toJson() {
        if (getDeserializer() == class_7378.ANY) return JsonNull.INSTANCE;
        JsonObject o = typeSpecificToJson();
        o.addProperty("type", class_7378.field_38731.inverse().get(getDeserializer()));
        return o;
    }

    static class_7376 fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return ANY;
        // A non-object throws Gson's IllegalStateException here, and a missing type is read as
        // empty; Minecraft raises JsonSyntaxException in both cases.
        JsonObject o = json.getAsJsonObject();
        String type = o.has("type") ? o.get("type").getAsString() : "";
        class_7377 d = class_7378.field_38731.get(type);
        if (d == null) throw new JsonSyntaxException("Unknown sub-predicate type: " + type);
        return d.deserialize(o);
    }

    @FunctionalInterface
    interface class_7377 { // Deserializer
        class_7376 deserialize(JsonObject json);
    }

    final class class_7378 { // Deserializers
        public static final class_7377 ANY = json -> class_7376.ANY;
        public static final class_7377 FISHING_HOOK = class_4965::fromJson;
        public static final class_7377 PLAYER = class_4553::fromJson;
        public static final class_7377 SLIME = class_7383::fromJson;
        // the stand-in has no entities with variants, so no class_7380 deserializer is listed
        public static final BiMap<String, class_7377> field_38731 = ImmutableBiMap.of("any", ANY, "fishing_hook", FISHING_HOOK, "player", PLAYER, "slime", SLIME); // TYPES
    }
}
