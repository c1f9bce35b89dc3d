// Stand-in for Minecraft NbtIntArray.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class class_2495 implements class_2520 {
    private final int[] value;

    public class_2495(int[] value) { this.value = value; }

    public int[] method_10588() { return value; } // getIntArray

    @Override public byte method_10711() { return 11; }
    @Override public class_2520 method_10707() { return new class_2495(value.clone()); }
    @Override public void method_10713(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int i : value) out.writeInt(i);
    }
    @Override public boolean equals(Object o) { return o instanceof class_2495 a && Arrays.equals(value, a.value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    /**
     * Joins values with ", " where Minecraft's NbtIntArray prints a bare comma, as in [I;1,2].
     */
    @Override public String toString() { return "[I;" + Arrays.toString(value).substring(1); }
}
