// Stand-in for Minecraft: TypeFilter (only what acuatardisgadgets calls).
package net.minecraft;

public interface class_5575<B, T extends B> {
    T method_31796(B obj); // downcast: null when obj is not a T

    static <B, T extends B> class_5575<B, T> method_31795(Class<T> cls) { // instanceOf
        return new class_5575<>() {
            public T method_31796(B obj) { return cls.isInstance(obj) ? cls.cast(obj) : null; }
        };
    }
}
