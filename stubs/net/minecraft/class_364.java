// Stand-in for Minecraft Element (client GUI input element; only what acuatardisgadgets calls).
package net.minecraft;

public interface class_364 extends class_8083 {
    default boolean method_25402(double x, double y, int button) { return false; } // mouseClicked
    default boolean method_25406(double x, double y, int button) { return false; } // mouseReleased
    default boolean method_25403(double x, double y, int button, double dx, double dy) { return false; } // mouseDragged
    default boolean method_25401(double x, double y, double amount) { return false; } // mouseScrolled
    default boolean method_25404(int key, int scan, int mods) { return false; } // keyPressed
    default boolean method_16803(int key, int scan, int mods) { return false; } // keyReleased
    default boolean method_25400(char chr, int mods) { return false; } // charTyped
    default boolean method_25405(double x, double y) { return false; } // isMouseOver
    void method_25365(boolean focused); // setFocused
    default class_8016 method_48205(class_8023 nav) { return null; } // getNavigationPath
}
