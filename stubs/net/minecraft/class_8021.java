// Stand-in for Minecraft Widget: a positioned, sized GUI part.
package net.minecraft;

public interface class_8021 {
    void method_46421(int x); // setX
    void method_46419(int y); // setY
    int method_46426(); // getX
    int method_46427(); // getY
    int method_25368(); // getWidth
    int method_25364(); // getHeight

    default void method_48229(int x, int y) { method_46421(x); method_46419(y); } // setPosition

    default class_8030 method_48202() { return new class_8030(method_46426(), method_46427(), method_25368(), method_25364()); } // getNavigationFocus
}
