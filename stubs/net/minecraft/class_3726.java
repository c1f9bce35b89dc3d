// Stand-in for Minecraft ShapeContext: who asks for a block's shape (only a parameter type here).
package net.minecraft;

public interface class_3726 {
    /**
     * A new object per call here, while Minecraft returns one shared instance.
     */
    static class_3726 method_16194() {
        return new class_3726() {};
    }
}
