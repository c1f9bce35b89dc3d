// Stand-in for Minecraft: MutableRegistry (only what acuatardisgadgets calls).
package net.minecraft;

public interface class_2385<T> extends class_2378<T> {
    class_6880.class_6883<T> add(class_5321<T> key, T value);
}
