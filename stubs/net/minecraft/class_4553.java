// Stand-in for Minecraft PlayerPredicate and its Builder (intermediary class_4553) (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonObject;

/**
 * Matches only server players, optionally in one game mode; Minecraft's version also checks
 * levels, stats, recipes, advancements and what the player looks at.
 */
public class class_4553 implements class_7376 {
    private final class_1934 gameMode;

    private class_4553(class_1934 gameMode) { this.gameMode = gameMode; }

    public boolean test(class_1297 entity, class_3218 world, class_243 pos) {
        return entity instanceof class_3222 player && (gameMode == null || player.field_13974.method_14257() == gameMode);
    }

    public JsonObject typeSpecificToJson() {
        JsonObject o = new JsonObject();
        // The enum constant name is written here, where Minecraft writes the game mode's
        // lower-case name.
        if (gameMode != null) o.addProperty("gamemode", gameMode.name());
        return o;
    }

    public class_7377 getDeserializer() { return class_7378.PLAYER; }

    static class_4553 fromJson(JsonObject json) {
        return new class_4553(json.has("gamemode") ? class_1934.valueOf(json.get("gamemode").getAsString()) : null);
    }

    public static class class_4557 { // Builder
        private class_1934 gameMode;

        public static class_4557 method_35310() { return new class_4557(); } // create

        public class_4557 method_35312(class_1934 gameMode) { this.gameMode = gameMode; return this; }

        public class_4553 method_22507() { return new class_4553(gameMode); } // build
    }
}
