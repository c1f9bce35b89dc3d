// Stand-in for Minecraft: Text and Text.Serializer (only what acuatardisgadgets calls); translations come from
// assets/*/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public interface class_2561 extends Message {
    @Override String getString();
    class_5250 method_27661(); // copy

    static class_5250 method_43470(String text) { return new class_5250(text, null, null, new Object[0]); } // literal
    static class_5250 method_43471(String key) { return new class_5250(null, key, null, new Object[0]); } // translatable
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, null, args); } // translatable
    static class_5250 method_48321(String key, String fallback) { return new class_5250(null, key, fallback, new Object[0]); } // translatableWithFallback

    final class Lang { // en_us translations, loaded on first use
        private static Map<String, String> map;
        static synchronized String get(String key) {
            if (map == null) {
                map = new HashMap<>();
                new class_6860("assets").method_41265("lang", id -> id.method_12832().equals("lang/en_us.json")).values().forEach(files -> files.forEach(f -> {
                    try (Reader r = f.method_43039()) { JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString())); }
                    catch (Exception e) { throw new IllegalStateException("Bad language file from " + f.method_14480(), e); }
                }));
            }
            return map.get(key);
        }
    }

    class class_2562 { // Serializer
        public static JsonElement method_10868(class_2561 text) { // toJsonTree
            class_5250 t = (class_5250) text;
            JsonObject o = new JsonObject();
            if (t.key == null) o.addProperty("text", t.literal);
            else {
                o.addProperty("translate", t.key);
                if (t.fallback != null) o.addProperty("fallback", t.fallback);
                if (t.args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : t.args) with.add(a instanceof class_2561 at ? method_10868(at) : a instanceof Number n ? new JsonPrimitive(n) : a instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(String.valueOf(a)));
                    o.add("with", with);
                }
            }
            if (t.color != null) o.addProperty("color", t.color.method_537());
            if (!t.siblings.isEmpty()) { JsonArray extra = new JsonArray(); t.siblings.forEach(s -> extra.add(method_10868(s))); o.add("extra", extra); }
            return o;
        }

        public static class_5250 method_10872(JsonElement json) { // fromJson
            if (json == null || json.isJsonNull()) return null;
            if (json.isJsonPrimitive()) return method_43470(json.getAsString());
            if (json.isJsonArray()) {
                class_5250 t = null;
                for (JsonElement e : json.getAsJsonArray()) { class_5250 p = method_10872(e); if (t == null) t = p; else t.method_10852(p); }
                return t;
            }
            JsonObject o = json.getAsJsonObject();
            class_5250 t;
            if (o.has("text")) t = method_43470(o.get("text").getAsString());
            else if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = with.get(i).isJsonPrimitive() ? with.get(i).getAsString() : method_10872(with.get(i));
                t = new class_5250(null, o.get("translate").getAsString(), o.has("fallback") ? o.get("fallback").getAsString() : null, args);
            } else throw new com.google.gson.JsonParseException("Don't know how to turn " + json + " into a Component");
            // Color is the only style field read here or written by the method above; Minecraft's
            // serializer also carries bold, italic, click and hover events and other style fields.
            if (o.has("color")) t.color = class_124.method_533(o.get("color").getAsString());
            if (o.has("extra")) o.getAsJsonArray("extra").forEach(e -> t.method_10852(method_10872(e)));
            return t;
        }
    }
}
