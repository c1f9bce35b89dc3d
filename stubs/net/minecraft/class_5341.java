// Stand-in for Minecraft LootCondition (intermediary class_5341) with the condition types the mod's data can name (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

public interface class_5341 extends Predicate<class_47> {
    JsonObject toJson();

    static class_5341 fromJson(JsonElement json) {
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("condition")) throw new JsonSyntaxException("Expected a loot condition object with a condition type");
        JsonObject o = json.getAsJsonObject();
        String type = o.get("condition").getAsString();
        // Only three condition types are read here; Minecraft's registry names many more, such as
        // random_chance and any_of.
        return switch (type.contains(":") ? type : "minecraft:" + type) {
            case "minecraft:entity_properties" -> {
                // Rejects the killer, direct_killer and killer_player targets that Minecraft
                // accepts, since only the this entity is supported here.
                if (o.has("entity") && !"this".equals(o.get("entity").getAsString())) throw new JsonSyntaxException("Only the this entity is available: " + o.get("entity"));
                yield new EntityProperties(class_2048.method_8913(o.get("predicate")));
            }
            case "minecraft:match_tool" -> new MatchTool(class_2073.method_8969(o.get("predicate")));
            case "minecraft:inverted" -> new Inverted(fromJson(o.get("term")));
            default -> throw new JsonSyntaxException("Unknown loot condition type " + type);
        };
    }

    private static JsonObject json(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("condition", type);
        return o;
    }

    // EntityPropertiesLootCondition on the this entity, tested from the origin
    record EntityProperties(class_2048 predicate) implements class_5341 {
        public boolean test(class_47 ctx) { return predicate.method_8909(ctx.getWorld(), ctx.get(class_181.field_24424), ctx.get(class_181.field_1226)); }

        public JsonObject toJson() {
            JsonObject o = json("minecraft:entity_properties");
            o.addProperty("entity", "this");
            class_2048.put(o, "predicate", predicate.method_8912());
            return o;
        }
    }

    record MatchTool(class_2073 predicate) implements class_5341 {
        public boolean test(class_47 ctx) {
            class_1799 tool = ctx.get(class_181.field_1229);
            return tool != null && predicate.method_8970(tool);
        }

        public JsonObject toJson() {
            JsonObject o = json("minecraft:match_tool");
            class_2048.put(o, "predicate", predicate.method_8971());
            return o;
        }
    }

    record Inverted(class_5341 term) implements class_5341 {
        public boolean test(class_47 ctx) { return !term.test(ctx); }

        public JsonObject toJson() {
            JsonObject o = json("minecraft:inverted");
            o.add("term", term.toJson());
            return o;
        }
    }
}
