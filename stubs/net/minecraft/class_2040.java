// Stand-in for Minecraft EntityFlagsPredicate and its Builder (intermediary class_2040) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class class_2040 {
    public static final class_2040 ANY = new class_2040(null);
    /**
     * Only the baby flag is kept; Minecraft's EntityFlagsPredicate also tests on fire, sneaking,
     * sprinting and swimming, and fromJson here ignores those keys.
     */
    private final Boolean isBaby;

    private class_2040(Boolean isBaby) { this.isBaby = isBaby; }

    public boolean test(class_1297 entity) {
        return isBaby == null || !(entity instanceof class_1309 living) || living.method_6109() == isBaby;
    }

    public JsonElement toJson() {
        if (isBaby == null) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        o.addProperty("is_baby", isBaby);
        return o;
    }

    public static class_2040 fromJson(JsonElement json) {
        return json == null || json.isJsonNull() || !json.getAsJsonObject().has("is_baby") ? ANY : new class_2040(json.getAsJsonObject().get("is_baby").getAsBoolean());
    }

    public static class class_2041 { // Builder
        private Boolean isBaby;

        public static class_2041 method_8897() { return new class_2041(); } // create

        public class_2041 method_29935(Boolean isBaby) { this.isBaby = isBaby; return this; }

        public class_2040 method_8899() { return new class_2040(isBaby); } // build
    }
}
