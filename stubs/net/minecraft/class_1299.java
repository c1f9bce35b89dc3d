// Stand-in for Minecraft EntityType: a kind of entity with its size, registered in the entity type registry.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player", 0.6f, 1.8f);
    public static final class_1299<class_1542> field_6052 = register("item", 0.25f, 0.25f);
    public static final class_1299<class_1621> field_6069 = register("slime", 2.04f, 2.04f);
    public static final class_1299<class_1536> field_6133 = register("fishing_bobber", 0.25f, 0.25f);
    final float width, height;

    public class_1299(float width, float height) {
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> register(String id, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(id), new class_1299<>(width, height));
    }

    public String translationKey() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "entity.unknown" : id.method_42093("entity");
    }
}
