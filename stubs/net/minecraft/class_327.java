// Stand-in for Minecraft TextRenderer: every character is 6 pixels wide, lines 9 high; wraps by words.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final int field_2000 = 9; // fontHeight

    public int method_1727(String text) { return 6 * text.codePointCount(0, text.length()); } // getWidth

    public int method_27525(class_2561 text) { return method_1727(text.getString()); } // getWidth

    /**
     * Width 20 keeps 3 characters here; real glyph widths vary.
     */
    public String trimToWidth(String text, int width) { return text.substring(0, Math.max(0, Math.min(text.length(), width / 6))); }

    // Breaks at newlines, then at the last space that fits; words wider than the line are cut.
    public List<String> wrapLines(String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String para : text.split("\n", -1)) {
            while (method_1727(para) > width) {
                String head = trimToWidth(para, width);
                int cut = head.lastIndexOf(' ');
                if (cut <= 0) cut = Math.max(1, head.length());
                lines.add(para.substring(0, cut));
                para = para.substring(cut).stripLeading();
            }
            lines.add(para);
        }
        return lines;
    }
}
