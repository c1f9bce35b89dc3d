// Stand-in for Minecraft DimensionType: a dimension's key, coordinate scale and height range.
package net.minecraft;

public record class_2874(class_5321<class_2874> key, double coordinateScale, int minY, int height) {
    public static final class_2874 OVERWORLD = of("overworld", 1, -64, 384), NETHER = of("the_nether", 8, 0, 256), END = of("the_end", 1, 0, 256);

    public static class_2874 of(String id, double scale, int minY, int height) {
        return new class_2874(class_5321.method_29179(class_7924.field_41241, new class_2960(id)), scale, minY, height);
    }

    public static double method_31109(class_2874 from, class_2874 to) {
        return from.coordinateScale / to.coordinateScale;
    }
}
