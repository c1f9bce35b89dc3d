// Stand-in for Minecraft EntryListWidget: a scrolling list of entries with selection, focus, hover and input.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> implements class_4069, class_4068, class_6379 {
    protected final class_310 field_22740; // client
    protected final int itemHeight;
    protected int field_22742, top, bottom, field_19087, field_19088, headerHeight; // width, top, bottom, right, left
    private final List<E> entries = new ArrayList<>();
    private final List<E> children = new AbstractList<>() {
        public E get(int i) { return entries.get(i); }
        public int size() { return entries.size(); }
        public E set(int i, E e) { e.list = class_350.this; return entries.set(i, e); }
        public void add(int i, E e) { e.list = class_350.this; entries.add(i, e); }
        public E remove(int i) { return entries.remove(i); }
    };
    private double scroll;
    private E selected, hovered;
    private class_364 focused;
    private boolean dragging, scrolling;

    public class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        // The height argument is dropped here, unlike Minecraft, which stores it; in this stub
        // only top and bottom bound the list.
        field_22740 = client; field_22742 = width; this.top = top; this.bottom = bottom;
        this.itemHeight = itemHeight; field_19087 = width;
    }

    public List<E> method_25396() { return children; }

    public E method_25336() { return selected; } // getSelectedOrNull

    public void method_25313(E entry) { selected = entry; } // setSelected

    public class_364 method_25399() { return focused; }

    public void method_25395(class_364 f) {
        if (focused != null) focused.method_25365(false);
        if (f != null) f.method_25365(true);
        focused = f;
        int i = entries.indexOf(f);
        if (i >= 0) method_25313(entries.get(i));
    }

    public boolean method_25397() { return dragging; }

    public void method_25398(boolean d) { dragging = d; }

    public void method_31322(boolean b) {} // setRenderBackground

    public void method_31323(boolean b) {} // setRenderHorizontalShadows

    protected int method_25321(E entry) { children.add(entry); return children.size() - 1; } // addEntry

    protected void method_44399(E entry) { // addEntryToTop, keeping the distance from the bottom
        double fromEnd = method_25331() - scroll;
        children.add(0, entry);
        method_25307(method_25331() - fromEnd);
    }

    protected boolean method_25330(E entry) { // removeEntry
        boolean removed = children.remove(entry);
        if (removed && entry == selected) method_25313(null);
        return removed;
    }

    protected void method_25339() { children.clear(); selected = null; } // clearEntries

    protected final E method_37019() { return hovered; } // getHoveredEntry

    public int method_25322() { return 220; } // getRowWidth

    /**
     * Minecraft puts the scrollbar at half the width plus 124, but this stub puts it 6 pixels
     * inside the right edge, so with left 0 and width 300 it starts at 294.
     */
    protected int method_25329() { return field_19088 + field_22742 - 6; } // getScrollbarPositionX

    public int getRowLeft() { return field_19088 + field_22742 / 2 - method_25322() / 2 + 2; }

    public int getRowTop(int index) { return top + 4 - (int) scroll + index * itemHeight + headerHeight; }

    public int method_25331() { return Math.max(0, entries.size() * itemHeight + headerHeight - (bottom - top - 4)); } // getMaxScroll

    public double method_25341() { return scroll; } // getScrollAmount

    public void method_25307(double amount) { scroll = Math.max(0, Math.min(method_25331(), amount)); } // setScrollAmount

    public E getEntryAtPosition(double x, double y) {
        int half = method_25322() / 2, c = field_19088 + field_22742 / 2, m = (int) Math.floor(y - top) - headerHeight + (int) scroll - 4, i = m / itemHeight;
        return x < method_25329() && x >= c - half && x <= c + half && m >= 0 && i < entries.size() ? entries.get(i) : null;
    }

    public boolean method_25405(double x, double y) { return y >= top && y <= bottom && x >= field_19088 && x <= field_19087; }

    public class_8030 method_48202() { return new class_8030(field_19088, top, field_19087 - field_19088, bottom - top); }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = method_25405(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        for (int i = 0; i < entries.size(); i++) {
            int t = getRowTop(i);
            E e = entries.get(i);
            if (t + itemHeight >= top && t <= bottom) e.method_25343(context, i, t, getRowLeft(), method_25322(), itemHeight - 4, mouseX, mouseY, e == hovered, delta);
        }
    }

    public boolean method_25402(double x, double y, int button) {
        scrolling = button == 0 && x >= method_25329() && x < method_25329() + 6;
        if (!method_25405(x, y)) return false;
        E e = getEntryAtPosition(x, y);
        if (e != null && e.method_25402(x, y, button)) {
            method_25395(e);
            method_25398(true);
            return true;
        }
        // Unlike Minecraft, where a left click on no entry goes to the header handler and returns
        // true, this stub returns only whether the scrollbar was hit.
        return scrolling;
    }

    public boolean method_25403(double x, double y, int button, double dx, double dy) {
        if (class_4069.super.method_25403(x, y, button, dx, dy)) return true;
        if (button != 0 || !scrolling) return false;
        // Minecraft jumps to an end when the mouse is above or below the list and scales the drag
        // by the thumb size; here a drag of 10 with max scroll 200 and a list 100 high simply adds
        // 20.
        method_25307(scroll + dy * Math.max(1, method_25331()) / Math.max(1, bottom - top));
        return true;
    }

    public boolean method_25401(double x, double y, double amount) {
        method_25307(scroll - amount * itemHeight / 2.0);
        return true;
    }

    // Up/down arrows move the focus (and so the selection) and scroll it into view.
    public boolean method_25404(int key, int scan, int mods) {
        if (class_4069.super.method_25404(key, scan, mods)) return true;
        if (key != 264 && key != 265 || entries.isEmpty()) return false;
        int i = Math.max(0, Math.min(entries.size() - 1, entries.indexOf(selected) + (key == 264 ? 1 : -1)));
        method_25395(entries.get(i));
        int t = getRowTop(i);
        if (t < top) method_25307(scroll - (top - t));
        else if (t + itemHeight > bottom) method_25307(scroll + t + itemHeight - bottom);
        return true;
    }

    public class_8016 method_48205(class_8023 nav) {
        if (entries.isEmpty() || focused != null) return null;
        return new class_8016(this, new class_8016(selected != null ? selected : entries.get(0), null));
    }

    public class_6380 method_37018() { return method_25370() ? class_6380.field_33786 : hovered != null ? class_6380.field_33785 : class_6380.field_33784; }

    protected E narrated() { return hovered != null ? hovered : selected; }

    public void method_37020(class_6382 builder) {
        E e = narrated();
        if (e != null) builder.method_37034(class_6381.field_33789, class_2561.method_43469("narrator.position.list", entries.indexOf(e) + 1, entries.size()));
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        class_350<E> list;

        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta); // render

        public boolean method_25405(double x, double y) { return list.getEntryAtPosition(x, y) == this; }

        public void method_25365(boolean focused) {}

        public boolean method_25370() { return list.method_25399() == this; }
    }
}
