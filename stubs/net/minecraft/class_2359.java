// Stand-in for Minecraft: IndexedIterable (only what acuatardisgadgets calls).
package net.minecraft;

public interface class_2359<T> extends Iterable<T> {
    int method_10206(T value); // getRawId
    T method_10200(int id); // get
}
