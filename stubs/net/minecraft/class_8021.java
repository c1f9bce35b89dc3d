// Stand-in for Minecraft Widget: a positioned, sized GUI part.
package net.minecraft;

public interface class_8021 {
    void method_46421(int x); // setX
    void method_46419(int y); // setY
    int method_46427(); // getY
    int method_25364(); // getHeight

    default void method_48229(int x, int y) { method_46421(x); method_46419(y); } // setPosition
}
