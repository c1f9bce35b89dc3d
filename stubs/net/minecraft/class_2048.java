// Stand-in for Minecraft EntityPredicate and its Builder (intermediary class_2048): tests entities, from and to JSON (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.JsonOps;

public class class_2048 {
    public static final class_2048 ANY = new class_2048(class_2050.ANY, class_3735.ANY, class_2102.EMPTY, class_2040.ANY, class_7376.ANY, null, null);
    /**
     * Only type, equipment, effects, flags, type_specific, vehicle and team are held; Minecraft's
     * EntityPredicate also has distance, location, stepping_on, nbt, passenger and
     * targeted_entity, and method_8913 here skips those JSON keys without error.
     */
    private final class_2050 field_9595; // type
    private final class_3735 equipment;
    private final class_2102 effects;
    private final class_2040 flags;
    private final class_7376 typeSpecific;
    private final class_2048 vehicle;
    private final String team;

    private class_2048(class_2050 type, class_3735 equipment, class_2102 effects, class_2040 flags, class_7376 typeSpecific, class_2048 vehicle, String team) {
        field_9595 = type;
        this.equipment = equipment;
        this.effects = effects;
        this.flags = flags;
        this.typeSpecific = typeSpecific;
        this.vehicle = vehicle == null ? ANY : vehicle;
        this.team = team;
    }

    /**
     * world and pos reach only the type_specific check here, since the distance and location tests
     * that use them in Minecraft are not in this stub.
     */
    public boolean method_8909(class_3218 world, class_243 pos, class_1297 entity) { // test
        if (this == ANY) return true;
        if (entity == null || !field_9595.matches(entity.method_5864())) return false;
        if (!equipment.test(entity) || !effects.test(entity) || !flags.test(entity) || !typeSpecific.test(entity, world, pos)) return false;
        if (!vehicle.method_8909(world, pos, entity.method_5854())) return false;
        return team == null || entity.method_5781() != null && team.equals(entity.method_5781().method_1197());
    }

    public static class_5258 method_51704(class_2048 predicate) { // asLootContextPredicate
        return predicate == ANY ? class_5258.field_24388 : class_5258.method_27973(new class_5341.EntityProperties(predicate));
    }

    public JsonElement method_8912() { // toJson
        if (this == ANY) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        put(o, "type", field_9595.method_8927());
        put(o, "equipment", equipment.toJson());
        put(o, "effects", effects.toJson());
        put(o, "flags", flags.toJson());
        put(o, "type_specific", typeSpecific.toJson());
        put(o, "vehicle", vehicle.method_8912());
        if (team != null) o.addProperty("team", team);
        return o;
    }

    public static class_2048 method_8913(JsonElement json) { // fromJson
        if (json == null || json.isJsonNull()) return ANY;
        if (!json.isJsonObject()) throw new JsonSyntaxException("Expected entity to be an object");
        JsonObject o = json.getAsJsonObject();
        return new class_2048(class_2050.fromJson(o.get("type")), class_3735.fromJson(o.get("equipment")), class_2102.fromJson(o.get("effects")),
                class_2040.fromJson(o.get("flags")), class_7376.fromJson(o.get("type_specific")), method_8913(o.get("vehicle")), o.has("team") ? o.get("team").getAsString() : null);
    }

    static void put(JsonObject o, String key, JsonElement value) {
        if (!value.isJsonNull()) o.add(key, value);
    }

    static <T> JsonElement id(class_2378<T> registry, T value) { return new JsonPrimitive(String.valueOf(registry.method_10221(value))); }

    static <T> T byId(class_2378<T> registry, JsonElement id) {
        return registry.method_39673().parse(JsonOps.INSTANCE, id).resultOrPartial(e -> {}).orElseThrow(() -> new JsonSyntaxException("Unknown registry entry " + id));
    }

    public static class class_2049 { // Builder
        private class_2050 type = class_2050.ANY;
        private class_3735 equipment = class_3735.ANY;
        private class_2102 effects = class_2102.EMPTY;
        private class_2040 flags = class_2040.ANY;
        private class_7376 typeSpecific = class_7376.ANY;
        private class_2048 vehicle = ANY;
        private String team;

        public static class_2049 method_8916() { return new class_2049(); } // create

        public class_2049 method_8917(class_2050 type) { this.type = type; return this; }

        public class_2049 method_16227(class_3735 equipment) { this.equipment = equipment; return this; }

        public class_2049 method_8923(class_2102 effects) { this.effects = effects; return this; }

        public class_2049 method_8919(class_2040 flags) { this.flags = flags; return this; }

        public class_2049 method_43094(class_7376 typeSpecific) { this.typeSpecific = typeSpecific; return this; }

        public class_2049 method_27971(class_2048 vehicle) { this.vehicle = vehicle; return this; }

        public class_2049 method_22470(String team) { this.team = team; return this; }

        public class_2048 method_8920() { return new class_2048(type, equipment, effects, flags, typeSpecific, vehicle, team); } // build
    }
}
