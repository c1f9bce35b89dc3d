// Stand-in for Minecraft: MathHelper (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.stream.IntStream;

public final class class_3532 {
    public static int method_15357(double d) { return (int) Math.floor(d); } // floor
    public static int method_15375(float f) { return (int) Math.floor(f); } // floor
    public static int method_15386(float f) { return (int) Math.ceil(f); } // ceil
    public static float method_15379(float f) { return Math.abs(f); } // abs
    /**
     * Exact Math.sin here; Minecraft's sin reads a lookup table, so results can differ slightly.
     */
    public static float method_15374(float f) { return (float) Math.sin(f); } // sin
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp
    public static double method_33723(double d) { return d * d; } // square

    public static float method_15393(float deg) { // wrapDegrees: into [-180, 180)
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /** The values seed, seed+step, seed-step, seed+2*step, ... that lie within [lower, upper]. */
    public static IntStream method_42117(int seed, int lower, int upper, int step) { // stream
        int s = Math.max(1, step), n = Math.max(upper - seed, seed - lower) / s;
        return IntStream.rangeClosed(0, 2 * n).map(i -> seed + (i % 2 == 1 ? 1 : -1) * ((i + 1) / 2) * s).filter(v -> v >= lower && v <= upper);
    }
}
