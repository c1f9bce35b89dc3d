// Stand-in for Minecraft SkullBlockEntity: here only its shared profile cache, set by the server at start.
package net.minecraft;

public class class_2631 extends class_2586 {
    private static class_3312 field_12089;

    public class_2631(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public static void method_46530(class_3312 cache) {
        field_12089 = cache;
    }
}
