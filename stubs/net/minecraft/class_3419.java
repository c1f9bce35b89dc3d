// Stand-in for Minecraft: SoundCategory (only what acuatardisgadgets calls).
package net.minecraft;

public enum class_3419 {
    /**
     * The real enum has ten constants.
     */
    field_15245 // BLOCKS
}
