// Stand-in for Minecraft Screen: children, drawables and selectables, focus, input dispatch, init on open, close.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks a screen's children, drawables, selectables and focus, passes input to them, and clears
 * and rebuilds them each time it is opened or resized.
 */
public class class_437 implements class_4069, class_4068 {
    public class_310 field_22787; // client
    public int field_22789, field_22790; // width, height
    public class_327 field_22793; // textRenderer
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private final List<class_6379> selectables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    /**
     * The title is dropped here, while Minecraft keeps it for the screen's title and its
     * narration.
     */
    protected class_437(class_2561 title) {}

    public List<? extends class_364> method_25396() { return children; }

    public class_364 method_25399() { return focused; }

    public void method_25395(class_364 f) {
        if (focused != null) focused.method_25365(false);
        if (f != null) f.method_25365(true);
        focused = f;
    }

    public boolean method_25397() { return dragging; }

    public void method_25398(boolean d) { dragging = d; }

    public <T extends class_364 & class_4068 & class_6379> T method_37063(T child) { // addDrawableChild
        drawables.add(child);
        selectables.add(child);
        children.add(child);
        return child;
    }

    protected void method_37066(class_364 child) { // remove
        if (child instanceof class_4068 d) drawables.remove(d);
        if (child instanceof class_6379 s) selectables.remove(s);
        children.remove(child);
    }

    public final void method_25423(class_310 client, int width, int height) { // init
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear(); drawables.clear(); selectables.clear();
        method_25395(null);
        method_25426();
    }

    protected void method_25426() {} // init

    public void method_25410(class_310 client, int width, int height) { method_25423(client, width, height); } // resize

    public void method_25393() {} // tick

    public void method_25432() {} // removed

    public boolean method_25421() { return true; } // shouldPause

    public boolean method_25422() { return true; } // shouldCloseOnEsc

    public void method_25419() { field_22787.method_1507(null); } // close

    /**
     * Draws nothing here, while Minecraft draws a dimmed or textured backdrop.
     */
    public void method_25420(class_332 context) {} // renderBackground

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 d : drawables) d.method_25394(context, mouseX, mouseY, delta);
    }

    // Escape closes; other keys go to the focused child; Tab moves the focus.
    public boolean method_25404(int key, int scan, int mods) {
        if (key == 256 && method_25422()) { method_25419(); return true; }
        if (class_4069.super.method_25404(key, scan, mods)) return true;
        // Only Tab moves the focus here, while Minecraft's screens also move it with the arrow
        // keys.
        if (key == 258) {
            class_8023 nav = new class_8023((mods & 1) == 0);
            class_8016 path = method_48205(nav);
            if (path == null) { method_25395(null); path = method_48205(nav); }
            if (path != null) { method_25395(null); path.setFocused(true); }
        }
        return false;
    }

    public static class_6390 method_37061(List<? extends class_6379> list, class_6379 last) { // findSelectedElementData
        class_6390 best = null;
        for (int i = 0; i < list.size(); i++) {
            class_6379 s = list.get(i);
            class_6379.class_6380 t = s.method_37018();
            if (t.method_37028() && s != last) return new class_6390(s, i, t);
            if (t != class_6379.class_6380.field_33784 && (best == null || t.compareTo(best.field_33827) > 0)) best = new class_6390(s, i, t);
        }
        return best;
    }

    public static class class_6390 { // SelectedElementNarrationData
        public final class_6379 field_33825; // selectable
        public final int field_33826; // index
        public final class_6379.class_6380 field_33827; // selectType

        public class_6390(class_6379 s, int index, class_6379.class_6380 type) { field_33825 = s; field_33826 = index; field_33827 = type; }
    }
}
