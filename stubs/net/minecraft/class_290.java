// Stand-in for Minecraft VertexFormats (only the formats acuatardisgadgets names).
package net.minecraft;

public class class_290 {
    public static final class_293 field_1575 = new class_293();
    public static final class_293 field_20887 = new class_293();
}
