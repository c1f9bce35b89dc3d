// Stand-in for Minecraft FishingHookPredicate (intermediary class_4965) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonObject;

public class class_4965 implements class_7376 {
    public static final class_4965 ALL = new class_4965(false);
    private final boolean inOpenWater;

    private class_4965(boolean inOpenWater) { this.inOpenWater = inOpenWater; }

    public static class_4965 method_26095(boolean inOpenWater) { return new class_4965(inOpenWater); } // of

    public boolean test(class_1297 entity, class_3218 world, class_243 pos) {
        return this == ALL || entity instanceof class_1536 hook && hook.method_26088() == inOpenWater;
    }

    public JsonObject typeSpecificToJson() {
        JsonObject o = new JsonObject();
        if (this != ALL) o.addProperty("in_open_water", inOpenWater);
        return o;
    }

    public class_7377 getDeserializer() { return class_7378.FISHING_HOOK; }

    static class_4965 fromJson(JsonObject json) {
        return json.has("in_open_water") ? new class_4965(json.get("in_open_water").getAsBoolean()) : ALL;
    }
}
