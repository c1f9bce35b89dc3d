// Stand-in for Minecraft Blocks: the vanilla blocks the code names, registered in the block registry.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", class_4970.class_2251.method_9637());
    public static final class_2248 field_10223 = register("jukebox", class_4970.class_2251.method_9637().method_31710(class_3620.field_16008).method_51368(class_2766.field_12653).method_9629(2, 6));
    public static final class_2248 field_10429 = register("daylight_detector", class_4970.class_2251.method_9637().method_51368(class_2766.field_12653).method_9629(0.2f, 0.2f));
    public static final class_2248 field_23261 = register("lodestone", class_4970.class_2251.method_9637().method_9629(3.5f, 3.5f));
    public static final class_2248 RED_BED = register("red_bed", class_4970.class_2251.method_9637().method_9629(0.2f, 0.2f));

    static {
        class_2378.method_10230(class_7923.field_41128, new class_2960("lodestone"), new class_4158(java.util.Set.of(field_23261.method_9564())));
        // Only the red bed's default state marks a home here, whereas in the game the head half of
        // every bed does.
        class_2378.method_10230(class_7923.field_41128, new class_2960("home"), new class_4158(java.util.Set.of(RED_BED.method_9564())));
    }

    private static class_2248 register(String id, class_4970.class_2251 settings) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(id), new class_2248(settings));
    }
}
