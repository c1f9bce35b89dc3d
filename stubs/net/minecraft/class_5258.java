// Stand-in for Minecraft LootContextPredicate (intermediary class_5258): all of its loot conditions must pass (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonElement;

public class class_5258 {
    public static final class_5258 field_24388 = new class_5258(new class_5341[0]); // EMPTY
    private final class_5341[] field_24389; // conditions

    private class_5258(class_5341[] conditions) { field_24389 = conditions; }

    public static class_5258 method_27973(class_5341... conditions) { return new class_5258(conditions); } // create

    public boolean test(class_47 ctx) {
        for (class_5341 c : field_24389) if (!c.test(ctx)) return false;
        return true;
    }

    // the "player" field of a criterion: absent, a list of conditions, or an entity predicate
    public static class_5258 fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return field_24388;
        if (json.isJsonArray()) return method_27973(class_5270.method_27860().create().fromJson(json, class_5341[].class));
        return class_2048.method_51704(class_2048.method_8913(json));
    }
}
