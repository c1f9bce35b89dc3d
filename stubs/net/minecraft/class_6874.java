// Stand-in for Minecraft StructurePlacement: how a structure's start chunks are spread, and where in a start chunk to point.
package net.minecraft;

public abstract class class_6874 {
    private final class_2382 locateOffset;

    protected class_6874(class_2382 locateOffset) {
        this.locateOffset = locateOffset;
    }

    public class_2338 method_41636(class_1923 chunk) {
        return new class_2338(chunk.method_8326(), 0, chunk.method_8328()).method_10081(locateOffset);
    }

    // The placement type, as registered in the structure placement type registry.
    public abstract Object method_40166();
}
