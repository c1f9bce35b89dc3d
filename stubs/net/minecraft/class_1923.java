// Stand-in for Minecraft: ChunkPos (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public class class_1923 {
    public final int field_9181, field_9180; // x, z

    public class_1923(int x, int z) { field_9181 = x; field_9180 = z; }
    public class_1923(long l) { this((int) l, (int) (l >>> 32)); }

    public static long method_8331(int x, int z) { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; } // toLong
    public long method_8324() { return method_8331(field_9181, field_9180); }
    public int method_8326() { return field_9181 << 4; } // getStartX
    public int method_8328() { return field_9180 << 4; } // getStartZ
    public int method_8327() { return (field_9181 << 4) + 15; } // getEndX
    public int method_8329() { return (field_9180 << 4) + 15; } // getEndZ

    public static Stream<class_1923> method_19280(class_1923 c, int r) { // stream: the square of chunks within radius r
        return IntStream.rangeClosed(-r, r).boxed().flatMap(dz -> IntStream.rangeClosed(-r, r).mapToObj(dx -> new class_1923(c.field_9181 + dx, c.field_9180 + dz)));
    }

    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180; }
    /**
     * Hashes differ from Minecraft's, so the iteration order of hashed sets can differ.
     */
    @Override public int hashCode() { return Long.hashCode(method_8324()); }
    @Override public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
