// Stand-in for Minecraft MapState (intermediary class_22): centre, scale, dimension and icons of a map (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_22 extends class_18 {
    public final int field_116, field_115; // centerX, centerZ
    public final byte field_119; // scale: a map pixel is 2^scale blocks
    public final class_5321<class_1937> field_118; // dimension
    final Map<String, class_20> field_117 = new LinkedHashMap<>(); // icons

    public class_22(int centerX, int centerZ, byte scale, class_5321<class_1937> dimension) {
        field_116 = centerX;
        field_115 = centerZ;
        field_119 = scale;
        field_118 = dimension;
    }

    public static class_22 fromNbt(class_2487 nbt) {
        return new class_22(nbt.method_10550("xCenter"), nbt.method_10550("zCenter"), (byte) nbt.method_10550("scale"), class_1937.field_25178.parse(class_2509.field_11560, nbt.method_10580("dimension"))
                .resultOrPartial(e -> {}).orElseThrow(() -> new IllegalArgumentException("Invalid map dimension: " + nbt.method_10580("dimension"))));
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_1937.field_25178.encodeStart(class_2509.field_11560, field_118).resultOrPartial(e -> {}).ifPresent(d -> nbt.method_10566("dimension", d));
        nbt.method_10569("xCenter", field_116);
        nbt.method_10569("zCenter", field_115);
        nbt.method_10569("scale", field_119);
        return nbt;
    }
}
