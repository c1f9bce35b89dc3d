// Stand-in for Minecraft AbstractNbtNumber: one class for the NBT byte/short/int/long/float/double tags, typed by the boxed value.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2514 implements class_2520 {
    private final Number value;
    private final byte type;

    public class_2514(Number n) {
        type = (byte) (n instanceof Byte ? 1 : n instanceof Short ? 2 : n instanceof Integer ? 3 : n instanceof Long ? 4 : n instanceof Float ? 5 : 6);
        value = type == 6 ? (Number) n.doubleValue() : n;
    }

    public Number method_10702() { return value; } // numberValue

    @Override public byte method_10711() { return type; }
    @Override public class_2520 method_10707() { return this; }
    @Override public void method_10713(DataOutput out) throws IOException {
        switch (type) {
            case 1 -> out.writeByte(value.byteValue());
            case 2 -> out.writeShort(value.shortValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }
    @Override public boolean equals(Object o) { return o instanceof class_2514 n && value.equals(n.value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value + (type == 3 ? "" : "bsiLfd".substring(type - 1, type)); }
}
