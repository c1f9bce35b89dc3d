// Stand-in for Minecraft: Registries, the built-in registries (only those acuatardisgadgets and the stand-ins use).
package net.minecraft;

public final class class_7923 {
    private static final class_2370<class_2378<?>> ROOT = new class_2370<>(class_5321.method_29180(new class_2960("root")));
    @SuppressWarnings("rawtypes") public static final class_2378<? extends class_2378> field_41167 = ROOT; // REGISTRIES (raw inner type, as the mod's RegistryHelper.fixCast needs)
    public static final class_2378<class_2248> field_41175 = create(class_7924.field_41254, "air"); // BLOCK
    public static final class_2378<class_1792> field_41178 = create(class_7924.field_41197, "air"); // ITEM
    public static final class_2378<class_2591<?>> field_41181 = create(class_7924.field_41255, null); // BLOCK_ENTITY_TYPE
    public static final class_2378<class_3917<?>> field_41187 = create(class_7924.field_41207, null); // SCREEN_HANDLER
    /**
     * The game's entity type registry has pig as its default id, but this one has no default.
     */
    public static final class_2378<class_1299<?>> field_41177 = create(class_7924.field_41266, null); // ENTITY_TYPE
    public static final class_2378<class_3414> field_41172 = create(class_7924.field_41225, null); // SOUND_EVENT
    public static final class_2378<class_1761> field_44687 = create(class_7924.field_44688, null); // ITEM_GROUP
    public static final class_2378<class_4158> field_41128 = create(class_7924.field_41212, null); // POINT_OF_INTEREST_TYPE
    public static final class_2378<class_1887> field_41176 = create(class_7924.field_41265, null); // ENCHANTMENT
    public static final class_2378<class_1291> field_41174 = create(class_7924.field_41208, null); // STATUS_EFFECT
    public static final class_2378<class_1842> field_41179 = create(class_7924.field_41213, "empty"); // POTION
    /**
     * This registry is typed by Object here, but the game's registry holds structure placement
     * types.
     */
    public static final class_2378<Object> field_41145 = create(class_7924.field_41148, null); // STRUCTURE_PLACEMENT (types)

    static { class_2378.method_10230(field_41179, new class_2960("empty"), new class_1842()); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> class_2378<T> create(class_5321<class_2378<T>> key, String defaultId) {
        class_2370<T> registry = new class_2370<>(key, defaultId == null ? null : new class_2960(defaultId));
        ROOT.add((class_5321) key, registry);
        return registry;
    }
}
