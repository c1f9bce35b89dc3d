// Stand-in for Minecraft: BlockPos and BlockPos.Mutable (only what acuatardisgadgets calls).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Iterator;
import java.util.stream.IntStream;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0); // ORIGIN
    public static final Codec<class_2338> field_25064 = Codec.INT_STREAM.comapFlatMap(s -> { // CODEC
        int[] a = s.limit(4).toArray();
        return a.length == 3 ? DataResult.success(new class_2338(a[0], a[1], a[2])) : DataResult.error(() -> "Not a block position: " + java.util.Arrays.toString(a));
    }, p -> IntStream.of(p.x, p.y, p.z));

    public class_2338(int x, int y, int z) { super(x, y, z); }

    public long method_10063() { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | y & 0xFFF; } // asLong: x, z 26 bits, y 12
    public static class_2338 method_10092(long l) { return new class_2338((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38)); } // fromLong

    public static class_2338 method_49637(double x, double y, double z) { return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z)); } // ofFloored
    public static class_2338 method_49638(class_2374 p) { return method_49637(p.method_10216(), p.method_10214(), p.method_10215()); }

    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); } // add
    public class_2338 method_10081(class_2382 v) { return method_10069(v.x, v.y, v.z); } // add
    public class_2338 method_10093(class_2350 d) { return method_10081(d.method_10163()); } // offset
    public class_2338 method_10089(int n) { return method_10069(n, 0, 0); } // east
    public class_243 method_46558() { return class_243.method_24953(this); } // toCenterPos

    /** Spiral over the square of the given radius around center: the center, then ring by ring, each ring starting at
     *  its corner opposite to both directions and walking first, second, back first, back second. */
    public static Iterable<class_2339> method_30512(class_2338 center, int radius, class_2350 first, class_2350 second) { // iterateInSquare
        class_2382 a = first.method_10163(), b = second.method_10163();
        return () -> new Iterator<>() {
            final class_2339 m = new class_2339();
            int ring, i;
            public boolean hasNext() { return ring <= radius; }
            public class_2339 next() {
                if (ring == 0) { ring = 1; return m.method_10103(center.x, center.y, center.z); }
                int side = 2 * ring, s = i / side, o = i % side;
                int da = s == 0 ? o : s == 1 ? side : s == 2 ? side - o : 0, db = s == 0 ? 0 : s == 1 ? o : s == 2 ? side : side - o;
                da -= ring; db -= ring;
                if (++i == 4 * side) { ring++; i = 0; }
                return m.method_10103(center.x + a.x * da + b.x * db, center.y + a.y * da + b.y * db, center.z + a.z * da + b.z * db);
            }
        };
    }

    public static class class_2339 extends class_2338 { // Mutable
        public class_2339() { super(0, 0, 0); }
        public class_2339 method_10103(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; } // set
    }
}
