// Stand-in for Minecraft ParentElement: dispatches input to its children and tracks the focused one.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/**
 * Sends mouse input to the first child that takes it or to the hovered child, and sends keys and
 * typed characters to the focused child. Focus moves in list order only.
 */
public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396(); // children
    boolean method_25397(); // isDragging
    void method_25398(boolean dragging); // setDragging
    class_364 method_25399(); // getFocused
    void method_25395(class_364 focused); // setFocused

    default Optional<class_364> method_19355(double x, double y) { // hoveredElement
        for (class_364 e : method_25396()) if (e.method_25405(x, y)) return Optional.of(e);
        return Optional.empty();
    }

    default boolean method_25402(double x, double y, int button) {
        for (class_364 e : method_25396()) if (e.method_25402(x, y, button)) {
            method_25395(e);
            if (button == 0) method_25398(true);
            return true;
        }
        return false;
    }

    default boolean method_25406(double x, double y, int button) {
        method_25398(false);
        return method_19355(x, y).filter(e -> e.method_25406(x, y, button)).isPresent();
    }

    default boolean method_25403(double x, double y, int button, double dx, double dy) {
        return method_25399() != null && method_25397() && button == 0 && method_25399().method_25403(x, y, button, dx, dy);
    }

    default boolean method_25401(double x, double y, double amount) {
        return method_19355(x, y).filter(e -> e.method_25401(x, y, amount)).isPresent();
    }

    default boolean method_25404(int key, int scan, int mods) { return method_25399() != null && method_25399().method_25404(key, scan, mods); }

    default boolean method_16803(int key, int scan, int mods) { return method_25399() != null && method_25399().method_16803(key, scan, mods); }

    default boolean method_25400(char chr, int mods) { return method_25399() != null && method_25399().method_25400(chr, mods); }

    default void method_25365(boolean focused) {}

    default boolean method_25370() { return method_25399() != null; }

    // Tab order: first inside the focused child, then the following (or preceding) children.
    default class_8016 method_48205(class_8023 nav) {
        List<? extends class_364> c = method_25396();
        class_364 f = method_25399();
        if (f != null) {
            class_8016 p = f.method_48205(nav);
            if (p != null) return new class_8016(this, p);
        }
        int step = nav.forward() ? 1 : -1;
        for (int i = f == null ? (step > 0 ? 0 : c.size() - 1) : c.indexOf(f) + step; i >= 0 && i < c.size(); i += step) {
            class_8016 p = c.get(i).method_48205(nav);
            if (p != null) return new class_8016(this, p);
        }
        return null;
    }
}
