// Stand-in for Minecraft: Vec3i (only what acuatardisgadgets calls).
package net.minecraft;

public class class_2382 implements Comparable<class_2382> {
    protected int x, y, z;

    public class_2382(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public double method_10262(class_2382 o) { return sq(o.x - x, o.y - y, o.z - z); } // getSquaredDistance
    public double method_19770(class_2374 p) { return sq(p.method_10216() - x, p.method_10214() - y, p.method_10215() - z); }
    public int method_19455(class_2382 o) { return Math.abs(o.x - x) + Math.abs(o.y - y) + Math.abs(o.z - z); } // getManhattanDistance
    private static double sq(double dx, double dy, double dz) { return dx * dx + dy * dy + dz * dz; }

    @Override public boolean equals(Object o) { return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(class_2382 o) { return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x); }
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
