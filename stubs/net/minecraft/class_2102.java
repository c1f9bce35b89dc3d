// Stand-in for Minecraft EntityEffectPredicate and its EffectData (intermediary class_2102) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2102 {
    public static final class_2102 EMPTY = new class_2102(Map.of());
    private final Map<class_1291, class_2103> effects;

    private class_2102(Map<class_1291, class_2103> effects) { this.effects = effects; }

    public static class_2102 method_9066() { return new class_2102(new LinkedHashMap<>()); } // create

    public class_2102 method_35290(class_1291 effect, class_2103 data) { // withEffect
        effects.put(effect, data);
        return this;
    }

    public boolean test(class_1297 entity) {
        if (this == EMPTY) return true;
        if (!(entity instanceof class_1309 living)) return false;
        for (Map.Entry<class_1291, class_2103> e : effects.entrySet()) {
            class_1293 found = null;
            for (class_1293 i : living.method_6026()) if (i.method_5579() == e.getKey()) found = i;
            if (!e.getValue().test(found)) return false;
        }
        return true;
    }

    public JsonElement toJson() {
        if (this == EMPTY) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        effects.forEach((k, v) -> o.add(class_2048.id(class_7923.field_41174, k).getAsString(), v.toJson()));
        return o;
    }

    public static class_2102 fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return EMPTY;
        class_2102 p = method_9066();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet())
            p.method_35290(class_2048.byId(class_7923.field_41174, new JsonPrimitive(e.getKey())), class_2103.fromJson(e.getValue().getAsJsonObject()));
        return p;
    }

    public static class class_2103 { // EffectData
        private final class_2096.class_2100 amplifier, duration;
        private final Boolean ambient, visible;

        public class_2103(class_2096.class_2100 amplifier, class_2096.class_2100 duration, Boolean ambient, Boolean visible) {
            this.amplifier = amplifier;
            this.duration = duration;
            this.ambient = ambient;
            this.visible = visible;
        }

        public boolean test(class_1293 i) {
            return i != null && amplifier.test(i.method_5578()) && duration.test(i.method_5584())
                    && (ambient == null || ambient == i.method_5591()) && (visible == null || visible == i.method_5581());
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            class_2048.put(o, "amplifier", amplifier.toJson());
            class_2048.put(o, "duration", duration.toJson());
            if (ambient != null) o.addProperty("ambient", ambient);
            if (visible != null) o.addProperty("visible", visible);
            return o;
        }

        static class_2103 fromJson(JsonObject o) {
            return new class_2103(class_2096.class_2100.fromJson(o.get("amplifier")), class_2096.class_2100.fromJson(o.get("duration")),
                    o.has("ambient") ? o.get("ambient").getAsBoolean() : null, o.has("visible") ? o.get("visible").getAsBoolean() : null);
        }
    }
}
