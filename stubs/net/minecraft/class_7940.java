// Stand-in for Minecraft MultilineTextWidget: a text block whose size follows its wrapped lines.
package net.minecraft;

public class class_7940 extends class_339 {
    private final class_327 renderer;
    private int maxWidth = Integer.MAX_VALUE;

    public class_7940(int x, int y, class_2561 message, class_327 renderer) {
        super(x, y, 0, 0, message);
        this.renderer = renderer;
        field_22763 = false;
    }

    public class_7940 method_48984(int maxWidth) { this.maxWidth = maxWidth; return this; } // setMaxWidth

    private class_5489 text() { return class_5489.method_30890(renderer, method_25369(), maxWidth); }

    /**
     * Width is not overridden here and stays 0, but the game's widget takes the width of its
     * widest line.
     */
    public int method_25364() { return text().method_30887() * renderer.field_2000; }

    protected void method_47399(class_6382 builder) {}
}
