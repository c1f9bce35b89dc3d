// Stand-in for Minecraft: RegistryWrapper, its Impl and WrapperLookup (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.stream.Stream;

public interface class_7225<T> {
    Stream<class_6880.class_6883<T>> method_42017(); // streamEntries

    interface class_7226<T> extends class_7225<T> {} // Impl

    interface class_7874 { // WrapperLookup
        <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key); // getWrapperOrThrow
    }
}
