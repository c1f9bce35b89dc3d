// Stand-in for Minecraft MultilineText: text wrapped to a width, drawn line by line.
package net.minecraft;

import java.util.List;

public class class_5489 {
    public final List<String> lines;

    private class_5489(List<String> lines) { this.lines = lines; }

    public static class_5489 method_30890(class_327 renderer, class_2561 text, int width) { return new class_5489(renderer.wrapLines(text.getString(), width)); } // create

    public int method_30887() { return lines.size(); } // count

    /**
     * Draws nothing; Minecraft draws each line.
     */
    public int method_30893(class_332 context, int x, int y, int lineHeight, int color) { return y + lines.size() * lineHeight; } // drawWithShadow
}
