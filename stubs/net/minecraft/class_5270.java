// Stand-in for Minecraft LootGsons (intermediary class_5270): Gson that reads and writes loot conditions (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class class_5270 {
    /**
     * Only conditions here; Minecraft's builder also adapts loot functions, number providers and
     * entity targets.
     */
    public static GsonBuilder method_27860() { // getConditionGsonBuilder
        return new GsonBuilder().registerTypeHierarchyAdapter(class_5341.class, new ConditionAdapter());
    }

    private static class ConditionAdapter implements JsonSerializer<class_5341>, JsonDeserializer<class_5341> {
        public JsonElement serialize(class_5341 condition, Type type, JsonSerializationContext ctx) { return condition.toJson(); }

        public class_5341 deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) { return class_5341.fromJson(json); }
    }
}
