// Stand-in for Minecraft: Vec3d (only what acuatardisgadgets calls).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;

public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0, 0, 0); // ZERO
    public static final Codec<class_243> field_38277 = Codec.DOUBLE.listOf().comapFlatMap(l -> l.size() == 3 // CODEC
            ? DataResult.success(new class_243(l.get(0), l.get(1), l.get(2))) : DataResult.error(() -> "Not a 3d vector: " + l), v -> List.of(v.field_1352, v.field_1351, v.field_1350));
    public final double field_1352, field_1351, field_1350; // x, y, z

    public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }

    public static class_243 method_24953(class_2382 v) { return new class_243(v.method_10263() + 0.5, v.method_10264() + 0.5, v.method_10260() + 0.5); } // ofCenter
    public static class_243 method_24955(class_2382 v) { return new class_243(v.method_10263() + 0.5, v.method_10264(), v.method_10260() + 0.5); } // ofBottomCenter
    public class_243 method_18805(double x, double y, double z) { return new class_243(field_1352 * x, field_1351 * y, field_1350 * z); } // multiply

    @Override public double method_10216() { return field_1352; }
    @Override public double method_10214() { return field_1351; }
    @Override public double method_10215() { return field_1350; }
    /**
     * Uses ==, so a NaN component never matches itself and 0.0 matches -0.0; Minecraft's Vec3d
     * compares with Double.compare, which reverses both cases.
     */
    @Override public boolean equals(Object o) { return o instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350; }
    @Override public int hashCode() { return java.util.Objects.hash(field_1352, field_1351, field_1350); }
    @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
