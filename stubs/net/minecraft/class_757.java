// Stand-in for Minecraft GameRenderer: only its shader program getters.
package net.minecraft;

public class class_757 {
    private static final class_5944 POSITION_TEX_COLOR = new class_5944("position_tex_color"), POSITION_COLOR_TEX = new class_5944("position_color_tex");

    public static class_5944 method_34543() { return POSITION_TEX_COLOR; } // getPositionTexColorProgram

    public static class_5944 method_34541() { return POSITION_COLOR_TEX; } // getPositionColorTexProgram
}
