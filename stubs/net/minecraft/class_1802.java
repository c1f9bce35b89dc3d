// Stand-in for Minecraft Items (intermediary class_1802): the vanilla items the mod and its data name (only what acuatardisgadgets calls).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8594 = register("iron_door", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8251 = register("compass", new class_1759(new class_1792.class_1793()));
    public static final class_1792 field_38747 = register("recovery_compass", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8204 = register("filled_map", new class_1806(new class_1792.class_1793()));
    /**
     * A plain item here, so using it does nothing, while Minecraft's ender eye is thrown or fills
     * end portal frames.
     */
    public static final class_1792 field_8449 = register("ender_eye", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8575 = register("player_head", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8144 = register("music_disc_13", new class_1813(new class_1792.class_1793().method_7889(1)));

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), item);
    }
}
