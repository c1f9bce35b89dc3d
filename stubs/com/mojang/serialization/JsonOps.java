// Stand-in for Mojang DataFixerUpper: JsonOps, DynamicOps over gson JsonElement.
package com.mojang.serialization;

import com.google.gson.*;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}

    @Override public JsonElement empty() { return JsonNull.INSTANCE; }
    @Override public JsonElement createNumeric(Number n) { return new JsonPrimitive(n); }
    @Override public JsonElement createBoolean(boolean b) { return new JsonPrimitive(b); }
    @Override public JsonElement createString(String s) { return new JsonPrimitive(s); }
    @Override public JsonElement createList(Stream<JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    @Override public DataResult<Number> getNumberValue(JsonElement t) {
        if (t instanceof JsonPrimitive p && p.isNumber()) return DataResult.success(p.getAsNumber());
        if (t instanceof JsonPrimitive p && p.isBoolean()) return DataResult.success(p.getAsBoolean() ? 1 : 0);
        return DataResult.error(() -> "Not a number: " + t);
    }
    @Override public DataResult<Boolean> getBooleanValue(JsonElement t) {
        if (t instanceof JsonPrimitive p && p.isBoolean()) return DataResult.success(p.getAsBoolean());
        if (t instanceof JsonPrimitive p && p.isNumber()) return DataResult.success(p.getAsNumber().byteValue() != 0);
        return DataResult.error(() -> "Not a boolean: " + t);
    }
    /**
     * Only string primitives pass here; DataFixerUpper's JsonOps also reads a number primitive as
     * its text.
     */
    @Override public DataResult<String> getStringValue(JsonElement t) {
        return t instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + t);
    }
    @Override public DataResult<Stream<JsonElement>> getStream(JsonElement t) {
        return t instanceof JsonArray a ? DataResult.success(a.asList().stream()) : DataResult.error(() -> "Not a json array: " + t);
    }
    @Override public DataResult<Map<String, JsonElement>> getMap(JsonElement t) {
        if (!(t instanceof JsonObject o)) return DataResult.error(() -> "Not a json object: " + t);
        Map<String, JsonElement> m = new LinkedHashMap<>();
        o.entrySet().forEach(e -> { if (!e.getValue().isJsonNull()) m.put(e.getKey(), e.getValue()); });
        return DataResult.success(m);
    }
    @Override public DataResult<JsonElement> mergeToMap(JsonElement map, Map<String, JsonElement> entries) {
        if (!(map instanceof JsonObject) && !map.isJsonNull()) return DataResult.error(() -> "mergeToMap called with not a map: " + map, map);
        JsonObject o = map instanceof JsonObject j ? j.deepCopy() : new JsonObject();
        entries.forEach(o::add);
        return DataResult.success(o);
    }

    @Override public <U> U convertTo(DynamicOps<U> out, JsonElement t) {
        if (t instanceof JsonObject) return convertMap(out, t);
        if (t instanceof JsonArray) return convertList(out, t);
        if (!(t instanceof JsonPrimitive p)) return out.empty();
        if (p.isString()) return out.createString(p.getAsString());
        if (p.isBoolean()) return out.createBoolean(p.getAsBoolean());
        // Whole numbers become Integer, or Long when too large, and the rest Double;
        // DataFixerUpper chooses the narrowest of byte, short, int and long, or float before
        // double.
        BigDecimal d = p.getAsBigDecimal();
        try { return out.createNumeric(d.intValueExact()); } catch (ArithmeticException e) { }
        try { return out.createNumeric(d.longValueExact()); } catch (ArithmeticException e) { return out.createNumeric(d.doubleValue()); }
    }

    @Override public String toString() { return "JSON"; }
}
