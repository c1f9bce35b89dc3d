// Stand-in for Mojang VertexSorter (blaze3d): only the distance sorter constant.
package net.minecraft;

public record class_8251(String name) {
    public static final class_8251 field_43360 = new class_8251("by_distance"); // BY_DISTANCE
}
