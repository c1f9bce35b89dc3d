// Stand-in for Minecraft: GlobalPos (only what acuatardisgadgets calls).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Pairs a dimension key with a block position and encodes them under the "dimension" and "pos"
 * fields.
 */
public final class class_4208 {
    public static final Codec<class_4208> field_25066 = RecordCodecBuilder.create(i -> i.group( // CODEC
            class_5321.method_39154(class_7924.field_41223).fieldOf("dimension").forGetter(class_4208::method_19442),
            class_2338.field_25064.fieldOf("pos").forGetter(class_4208::method_19446)).apply(i, class_4208::method_19443));
    private final class_5321<class_1937> dimension;
    private final class_2338 pos;

    private class_4208(class_5321<class_1937> dimension, class_2338 pos) { this.dimension = dimension; this.pos = pos; }

    public static class_4208 method_19443(class_5321<class_1937> dimension, class_2338 pos) { return new class_4208(dimension, pos); } // create
    public class_5321<class_1937> method_19442() { return dimension; } // getDimension
    public class_2338 method_19446() { return pos; } // getPos
    @Override public boolean equals(Object o) { return o instanceof class_4208 g && g.dimension == dimension && g.pos.equals(pos); }
    @Override public int hashCode() { return 31 * dimension.hashCode() + pos.hashCode(); }
    /**
     * This prints only the key's value, while Minecraft prints the whole registry key before the
     * position.
     */
    @Override public String toString() { return dimension.method_29177() + " " + pos; }
}
