// Stand-in for Minecraft SlimePredicate (intermediary class_7383) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonObject;

public class class_7383 implements class_7376 {
    private final class_2096.class_2100 size;

    private class_7383(class_2096.class_2100 size) { this.size = size; }

    public static class_7383 method_43157(class_2096.class_2100 size) { return new class_7383(size); } // of

    public boolean test(class_1297 entity, class_3218 world, class_243 pos) {
        return entity instanceof class_1621 slime && size.test(slime.method_7152());
    }

    public JsonObject typeSpecificToJson() {
        JsonObject o = new JsonObject();
        class_2048.put(o, "size", size.toJson());
        return o;
    }

    public class_7377 getDeserializer() { return class_7378.SLIME; }

    static class_7383 fromJson(JsonObject json) { return new class_7383(class_2096.class_2100.fromJson(json.get("size"))); }
}
