// Stand-in for Minecraft: PacketByteBuf, a view over a netty ByteBuf with the game's encodings (only what
// acuatardisgadgets calls).
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf parent) { super(parent); }

    public class_2540 method_10804(int v) { // writeVarInt
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        writeByte(v);
        return this;
    }

    public int method_10816() { // readVarInt
        int v = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }

    /**
     * No length limit here; Minecraft's writeString throws when the string is longer than 32767
     * characters.
     */
    public class_2540 method_10814(String s) { byte[] b = s.getBytes(StandardCharsets.UTF_8); method_10804(b.length); writeBytes(b); return this; } // writeString
    public String method_19772() { // readString
        int n = method_10816();
        // Only the byte count is checked; Minecraft also rejects a string that decodes to more
        // than 32767 characters, and throws a DecoderException rather than a plain
        // RuntimeException.
        if (n > 32767 * 3 || n > readableBytes()) throw new RuntimeException("String too long: " + n);
        String s = toString(readerIndex(), n, StandardCharsets.UTF_8);
        skipBytes(n);
        return s;
    }

    public class_2540 method_10812(class_2960 id) { return method_10814(id.toString()); } // writeIdentifier
    public class_2960 method_10810() { return new class_2960(method_19772()); } // readIdentifier
    public class_2540 method_10797(UUID u) { writeLong(u.getMostSignificantBits()); writeLong(u.getLeastSignificantBits()); return this; } // writeUuid
    public UUID method_10790() { return new UUID(readLong(), readLong()); } // readUuid
    /**
     * Writes three ints, 12 bytes; Minecraft's writeBlockPos packs the position into one long of 8
     * bytes, so the two layouts cannot read each other.
     */
    public class_2540 method_10807(class_2338 p) { writeInt(p.method_10263()); writeInt(p.method_10264()); writeInt(p.method_10260()); return this; } // writeBlockPos
    public class_2338 method_10811() { return new class_2338(readInt(), readInt(), readInt()); } // readBlockPos
    public class_2540 method_10817(Enum<?> e) { return method_10804(e.ordinal()); } // writeEnumConstant
    public <T extends Enum<T>> T method_10818(Class<T> c) { return c.getEnumConstants()[method_10816()]; } // readEnumConstant
    public class_2540 method_10805(class_2561 t) { return method_10814(class_2561.class_2562.method_10868(t).toString()); } // writeText
    public class_2561 method_10808() { return class_2561.class_2562.method_10872(com.google.gson.JsonParser.parseString(method_19772())); } // readText
    public void method_44116(class_5321<?> key) { method_10812(key.method_29177()); } // writeRegistryKey
    public <T> class_5321<T> method_44112(class_5321<? extends class_2378<T>> registry) { return class_5321.method_29179(registry, method_10810()); } // readRegistryKey
    public <T> void method_42065(class_2359<T> ids, T value) { // writeRegistryValue
        int id = ids.method_10206(value);
        if (id == -1) throw new IllegalArgumentException("Can't find id for '" + value + "' in map " + ids);
        method_10804(id);
    }
    public <T> T method_42064(class_2359<T> ids) { return ids.method_10200(method_10816()); } // readRegistryValue

    public <T> void method_34062(Collection<T> c, class_7462<? super T> writer) { method_10804(c.size()); for (T t : c) writer.accept(this, t); } // writeCollection
    public <T, C extends Collection<T>> C method_34068(IntFunction<C> factory, class_7461<T> reader) { // readCollection
        int n = method_10816();
        C c = factory.apply(n);
        for (int i = 0; i < n; i++) c.add(reader.apply(this));
        return c;
    }
    public <T> List<T> method_34066(class_7461<T> reader) { return method_34068(ArrayList::new, reader); } // readList
    public <K, V> void method_34063(Map<K, V> map, class_7462<? super K> kw, class_7462<? super V> vw) { // writeMap
        method_10804(map.size());
        map.forEach((k, v) -> { kw.accept(this, k); vw.accept(this, v); });
    }
    public <K, V> Map<K, V> method_34067(class_7461<K> kr, class_7461<V> vr) { // readMap
        int n = method_10816();
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < n; i++) map.put(kr.apply(this), vr.apply(this));
        return map;
    }
    public <T> void method_37435(Optional<T> o, class_7462<? super T> writer) { writeBoolean(o.isPresent()); o.ifPresent(t -> writer.accept(this, t)); } // writeOptional
    public <T> Optional<T> method_37436(class_7461<T> reader) { return readBoolean() ? Optional.of(reader.apply(this)) : Optional.empty(); } // readOptional

    @FunctionalInterface public interface class_7461<T> extends Function<class_2540, T> {} // PacketReader
    @FunctionalInterface public interface class_7462<T> extends BiConsumer<class_2540, T> {} // PacketWriter
}
