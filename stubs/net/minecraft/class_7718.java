// Stand-in for Minecraft: RotationPropertyHelper (only what acuatardisgadgets calls).
package net.minecraft;

public final class class_7718 {
    public static int method_45479(float yaw) { return class_3532.method_15357(yaw * 16.0 / 360.0 + 0.5) & 15; } // fromYaw: one of 16 segments
}
