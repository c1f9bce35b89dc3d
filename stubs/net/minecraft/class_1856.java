// Stand-in for Minecraft Ingredient (intermediary class_1856): items and item tags, from and to JSON (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

public final class class_1856 implements Predicate<class_1799> {
    private final Object[] entries; // each a class_1792 or a class_6862<class_1792>

    private class_1856(Object... entries) { this.entries = entries; }

    @SuppressWarnings("unchecked")
    @Override
    public boolean test(class_1799 stack) {
        if (stack == null) return false;
        if (entries.length == 0) return stack.method_7960();
        for (Object e : entries) if (e instanceof class_1792 i ? stack.method_31574(i) : stack.method_31573((class_6862<class_1792>) e)) return true;
        return false;
    }

    public static class_1856 method_52177(JsonElement json) { // fromJson
        if (json != null && json.isJsonObject()) return new class_1856(entry(json));
        if (json == null || !json.isJsonArray()) throw new JsonSyntaxException("Expected item to be object or array of objects");
        JsonArray a = json.getAsJsonArray();
        if (a.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
        Object[] e = new Object[a.size()];
        for (int i = 0; i < e.length; i++) e[i] = entry(a.get(i));
        return new class_1856(e);
    }

    private static Object entry(JsonElement json) {
        if (!json.isJsonObject()) throw new JsonSyntaxException("Expected ingredient entry to be an object");
        JsonObject o = json.getAsJsonObject();
        // Having both keys gives the same error as having neither, while Minecraft reports both
        // keys with a message of its own.
        if (o.has("item") == o.has("tag")) throw new JsonSyntaxException("An ingredient entry needs either a tag or an item");
        if (o.has("item")) return class_2048.byId(class_7923.field_41178, o.get("item"));
        return class_6862.method_40092(class_7924.field_41197, new class_2960(o.get("tag").getAsString()));
    }

    public JsonElement method_8089() { // toJson
        if (entries.length == 1) return json(entries[0]);
        JsonArray a = new JsonArray();
        for (Object e : entries) a.add(json(e));
        return a;
    }

    private static JsonObject json(Object e) {
        JsonObject o = new JsonObject();
        if (e instanceof class_1792 i) o.add("item", class_2048.id(class_7923.field_41178, i));
        else o.addProperty("tag", ((class_6862<?>) e).comp_327().toString());
        return o;
    }
}
