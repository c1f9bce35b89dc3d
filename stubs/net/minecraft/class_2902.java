// Stand-in for Minecraft Heightmap with its Type (which blocks count as the surface).
package net.minecraft;

public class class_2902 {
    public enum class_2903 { field_13197 }
}
