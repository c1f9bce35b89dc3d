// Stand-in for Minecraft DrawContext: accepts draw calls and draws nothing; text calls return their end x.
package net.minecraft;

public class class_332 {
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() { return matrices; } // getMatrices

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int texW, int texH) {} // drawTexture

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionW, int regionH, int texW, int texH) {} // drawTexture

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) { return method_51439(renderer, text, x, y, color, true); } // drawTextWithShadow

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) { return x + renderer.method_27525(text) + (shadow ? 1 : 0); } // drawText

    public void method_51440(class_327 renderer, class_2561 text, int x, int y, int width, int color) {} // drawTextWrapped

    public void method_51739(class_1921 layer, int x1, int y1, int x2, int y2, int z) {} // fill
}
