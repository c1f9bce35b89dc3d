// Stand-in for Minecraft LootContextParameters (intermediary class_181) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_181 {
    public static final class_169<class_1297> field_1226 = new class_169<>(new class_2960("this_entity"));
    public static final class_169<class_243> field_24424 = new class_169<>(new class_2960("origin"));
    public static final class_169<class_2680> field_1224 = new class_169<>(new class_2960("block_state"));
    public static final class_169<class_2586> field_1228 = new class_169<>(new class_2960("block_entity"));
    public static final class_169<class_1799> field_1229 = new class_169<>(new class_2960("tool"));
}
