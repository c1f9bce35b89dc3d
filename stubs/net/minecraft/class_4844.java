// Stand-in for Minecraft: Uuids (only what acuatardisgadgets calls).
package net.minecraft;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.UUID;
import java.util.stream.IntStream;

public final class class_4844 {
    public static final Codec<UUID> field_25122 = Codec.INT_STREAM.comapFlatMap(s -> { // INT_STREAM_CODEC: four ints
        int[] a = s.limit(5).toArray();
        return a.length == 4 ? DataResult.success(new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL))
                : DataResult.error(() -> "Input is not a list of 4 ints");
    }, u -> IntStream.of((int) (u.getMostSignificantBits() >> 32), (int) u.getMostSignificantBits(), (int) (u.getLeastSignificantBits() >> 32), (int) u.getLeastSignificantBits()));
    private static final Codec<UUID> STRING = Codec.STRING.comapFlatMap(s -> {
        try { return DataResult.success(UUID.fromString(s)); } catch (IllegalArgumentException e) { return DataResult.error(() -> "Invalid UUID " + s + ": " + e.getMessage()); }
    }, UUID::toString);
    public static final Codec<UUID> field_40825 = Codec.either(field_25122, STRING).xmap(e -> e.map(u -> u, u -> u), Either::left); // CODEC
}
