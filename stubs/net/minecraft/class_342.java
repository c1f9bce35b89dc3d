// Stand-in for Minecraft TextFieldWidget: editable text with cursor, selection, max length and a changed listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 renderer;
    private String text = "";
    private int maxLength = 32, cursor, anchor;
    private Consumer<String> listener;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.renderer = renderer;
    }

    public void method_1863(Consumer<String> listener) { this.listener = listener; } // setChangedListener

    public void method_1852(String t) { // setText
        text = t.length() > maxLength ? t.substring(0, maxLength) : t;
        cursor = anchor = text.length();
        changed();
    }

    private void changed() { if (listener != null) listener.accept(text); }

    private static boolean valid(int c) { return c >= ' ' && c != 127 && c != '\u00a7'; }

    public void method_1867(String s) { // write: replaces the selection, keeps within the max length
        int a = Math.min(cursor, anchor), b = Math.max(cursor, anchor);
        StringBuilder in = new StringBuilder();
        s.chars().filter(class_342::valid).forEach(c -> in.append((char) c));
        String ins = in.substring(0, Math.max(0, Math.min(in.length(), maxLength - text.length() + b - a)));
        text = text.substring(0, a) + ins + text.substring(b);
        cursor = anchor = a + ins.length();
        changed();
    }

    private void erase(int offset) {
        if (cursor != anchor) { method_1867(""); return; }
        int p = Math.max(0, Math.min(text.length(), cursor + offset)), a = Math.min(p, cursor), b = Math.max(p, cursor);
        if (a == b) return;
        text = text.substring(0, a) + text.substring(b);
        cursor = anchor = a;
        changed();
    }

    public void setCursor(int pos, boolean select) {
        cursor = Math.max(0, Math.min(text.length(), pos));
        if (!select) anchor = cursor;
    }

    public boolean method_20315() { return visible && method_25370(); } // isActive

    public boolean method_25404(int key, int scan, int mods) {
        if (!method_20315()) return false;
        boolean shift = (mods & 1) != 0;
        switch (key) {
            // Only these keys are handled here, whereas Minecraft also copies, cuts and pastes
            // with the clipboard and moves or erases whole words with control held; those keys
            // return false in this stub.
            case 65 -> { if ((mods & 2) == 0) return false; anchor = 0; cursor = text.length(); } // ctrl+A
            case 259 -> erase(-1);
            case 261 -> erase(1);
            case 262 -> setCursor(cursor + 1, shift);
            case 263 -> setCursor(cursor - 1, shift);
            case 268 -> setCursor(0, shift);
            case 269 -> setCursor(text.length(), shift);
            default -> { return false; }
        }
        return true;
    }

    public boolean method_25400(char chr, int mods) {
        if (!method_20315() || !valid(chr)) return false;
        method_1867(Character.toString(chr));
        return true;
    }

    public void onClick(double mouseX, double mouseY) { setCursor(renderer.trimToWidth(text, (int) mouseX - method_46426() - 4).length(), false); }

    protected void method_47399(class_6382 builder) {
        builder.method_37034(class_6381.field_33788, class_2561.method_43469("gui.narrate.editBox", method_25369(), text));
    }
}
