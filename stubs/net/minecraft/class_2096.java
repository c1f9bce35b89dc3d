// Stand-in for Minecraft NumberRange and NumberRange.IntRange (intermediary class_2096) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public abstract class class_2096<T extends Number> {
    protected final T min, max;

    protected class_2096(T min, T max) {
        this.min = min;
        this.max = max;
    }

    public boolean isAny() { return min == null && max == null; }

    public JsonElement toJson() {
        if (isAny()) return JsonNull.INSTANCE;
        if (min != null && min.equals(max)) return new JsonPrimitive(min);
        JsonObject o = new JsonObject();
        if (min != null) o.addProperty("min", min);
        if (max != null) o.addProperty("max", max);
        return o;
    }

    public static class class_2100 extends class_2096<Integer> { // IntRange
        public static final class_2100 field_9708 = new class_2100(null, null); // ANY

        private class_2100(Integer min, Integer max) { super(min, max); }

        public static class_2100 method_9058(int value) { return new class_2100(value, value); } // exactly

        public boolean test(int value) { return (min == null || min <= value) && (max == null || value <= max); }

        public static class_2100 fromJson(JsonElement json) {
            if (json == null || json.isJsonNull()) return field_9708;
            // A string such as "5" is read as 5 here; Minecraft accepts only a number or an
            // object.
            if (json.isJsonPrimitive()) return method_9058(json.getAsInt());
            JsonObject o = json.getAsJsonObject();
            return new class_2100(o.has("min") ? o.get("min").getAsInt() : null, o.has("max") ? o.get("max").getAsInt() : null);
        }
    }
}
