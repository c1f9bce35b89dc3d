// Stand-in for Minecraft NbtElement (NBT tag), with a compact binary form for packets and files.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte method_10711(); // getType: 0 end, 1-6 byte..double, 8 string, 9 list, 10 compound, 11 int array
    class_2520 method_10707(); // copy
    void method_10713(DataOutput out) throws IOException; // write payload

    default String method_10714() { return toString(); } // asString

    /**
     * Not Minecraft's NBT layout: here compounds are count-prefixed with no closing end tag, and
     * each list element carries its own type byte instead of one per list.
     */
    static void write(DataOutput out, class_2520 e) throws IOException {
        out.writeByte(e.method_10711());
        e.method_10713(out);
    }

    static class_2520 read(DataInput in) throws IOException {
        byte t = in.readByte();
        switch (t) {
            case 0: return class_2491.INSTANCE;
            case 1: return new class_2514(in.readByte());
            case 2: return new class_2514(in.readShort());
            case 3: return new class_2514(in.readInt());
            case 4: return new class_2514(in.readLong());
            case 5: return new class_2514(in.readFloat());
            case 6: return new class_2514(in.readDouble());
            case 8: return class_2519.method_23256(in.readUTF());
            case 9: {
                class_2499 l = new class_2499();
                for (int n = in.readInt(); n > 0; n--) l.add(read(in));
                return l;
            }
            case 10: {
                class_2487 c = new class_2487();
                for (int n = in.readInt(); n > 0; n--) c.method_10566(in.readUTF(), read(in));
                return c;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new class_2495(a);
            }
            default: throw new IOException("Unknown NBT type " + t);
        }
    }
}
