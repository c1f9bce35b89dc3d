// Stand-in for Minecraft StructureHolder: structure starts kept by a chunk.
package net.minecraft;

public interface class_2810 {
    class_3449 getStructureStart(class_3195 structure);
}
