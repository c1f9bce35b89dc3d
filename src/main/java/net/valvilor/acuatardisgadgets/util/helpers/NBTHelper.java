/*
 * Reads and writes single named entries of a class_2487 through a Codec, with
 * class_2509.field_11560 as the format. Each operation comes in three forms. One takes a
 * class_7225.class_7874 provider and wraps the ops with class_6903.method_46632. One takes a
 * class_1937 level, gets the provider from method_30349 and falls back to the plain form when the
 * level is null. The last takes no provider at all. Codec errors are logged to
 * AcuaTARDISGadgets.LOGGER, and any partial result the codec offers is still used.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_6903;
import net.minecraft.class_7225;

public class NBTHelper {
    /**
     * A missing key returns Optional.empty() without logging; an unparsable value is logged and
     * also returns empty unless the codec yields a partial result.
     */
    public static <T> Optional<T> read(class_2487 nbt, String name, Codec<T> codec, class_7225.class_7874 provider) {
        if (nbt.method_10545(name)) {
            return codec.parse(class_6903.method_46632(class_2509.field_11560, provider), nbt.method_10580(name))
                    .resultOrPartial(AcuaTARDISGadgets.LOGGER::error);
        } else {
            return Optional.empty();
        }
    }

    public static <T> void write(class_2487 nbt, String name, Codec<T> codec, T value, class_7225.class_7874 provider) {
        // A null value leaves the tag untouched, so an existing entry under that name is kept, and
        // a failed encode likewise writes nothing.
        if (value == null) return;

        codec.encodeStart(class_6903.method_46632(class_2509.field_11560, provider), value)
                .resultOrPartial(AcuaTARDISGadgets.LOGGER::error)
                .ifPresent((result) -> nbt.method_10566(name, result));
    }

    public static <T> Optional<T> read(class_2487 nbt, String name, Codec<T> codec, class_1937 level) {
        // With a null level no provider exists, so the overload without registry ops is used.
        if (level != null) {
            return read(nbt, name, codec, level.method_30349());
        } else {
            return read(nbt, name, codec);
        }
    }

    public static <T> void write(class_2487 nbt, String name, Codec<T> codec, T value, class_1937 level) {
        if (level != null) {
            write(nbt, name, codec, value, level.method_30349());
        } else {
            write(nbt, name, codec, value);
        }
    }

    public static <T> Optional<T> read(class_2487 nbt, String name, Codec<T> codec) {
        if (nbt.method_10545(name)) {
            return codec.parse(class_2509.field_11560, nbt.method_10580(name))
                    .resultOrPartial(AcuaTARDISGadgets.LOGGER::error);
        } else {
            return Optional.empty();
        }
    }

    public static <T> void write(class_2487 nbt, String name, Codec<T> codec, T value) {
        if (value == null) return;

        codec.encodeStart(class_2509.field_11560, value)
                .resultOrPartial(AcuaTARDISGadgets.LOGGER::error)
                .ifPresent((result) -> nbt.method_10566(name, result));
    }
}
