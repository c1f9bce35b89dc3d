// Stand-in for Minecraft: ChunkSectionPos (only what acuatardisgadgets calls).
package net.minecraft;

public class class_4076 extends class_2382 {
    public class_4076(int x, int y, int z) { super(x, y, z); }

    public static int method_18675(int coord) { return coord >> 4; } // getSectionCoord
    public static int method_42615(double coord) { return class_3532.method_15357(coord) >> 4; } // getSectionCoordFloored
    /**
     * Section y is always 0 here; Minecraft uses the chunk's bottom section.
     */
    public static class_4076 method_33705(class_2791 chunk) { class_1923 p = chunk.method_12004(); return new class_4076(p.field_9181, 0, p.field_9180); } // from
}
