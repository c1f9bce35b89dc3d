// Stand-in for Minecraft BiomeCoords: block to biome (quart) coordinates.
package net.minecraft;

public final class class_5742 {
    public static int method_33100(int block) {
        return block >> 2;
    }
}
