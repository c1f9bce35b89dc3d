// Stand-in for Minecraft VoxelShape: a block shape, kept as its bounding box.
package net.minecraft;

public class class_265 {
    static final class_265 FULL = new class_265(new class_238(0, 0, 0, 1, 1, 1));
    private final class_238 box;

    public class_265(class_238 box) {
        this.box = box;
    }

    public class_238 method_1107() {
        return box;
    }
}
