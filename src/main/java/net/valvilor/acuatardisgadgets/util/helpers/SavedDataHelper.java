/*
 * Stores codec-based data in the level's saved-data storage. computeIfAbsent and get hand
 * method_17983 a load function that parses the stored class_2487 with the codec and the server's
 * registry ops, and computeIfAbsent also supplies a factory for fresh data. Every instance,
 * whether loaded or newly created, passes through init before it is returned. ModernSavedData's
 * method_75 needs the codec and registries supplier set there in order to encode itself.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import com.mojang.serialization.Codec;

import java.util.function.Function;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_3218;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;

public class SavedDataHelper {
    public static <T extends ModernSavedData> T computeIfAbsent(class_3218 level, Codec<T> codec, Supplier<T> creator, String key) {
        return level.method_17983().method_17924(getLoadFunc(level.method_8503(), codec), () -> {
            T data = creator.get();
            init(data, level.method_8503(), codec);
            return data;
        }, key);
    }

    public static <T extends ModernSavedData> T get(class_3218 level, Codec<T> codec, String key) {
        return level.method_17983().method_20786(getLoadFunc(level.method_8503(), codec), key);
    }

    private static void init(ModernSavedData data, MinecraftServer server, Codec<? extends ModernSavedData> codec) {
        // The unchecked cast lets one stored codec field encode any subclass; it holds because
        // each caller passes the codec for the same T that it creates.
        data.init((Codec<ModernSavedData>) codec, server::method_30611);
    }

    private static <T extends ModernSavedData> Function<class_2487, T> getLoadFunc(MinecraftServer server, Codec<T> codec) {
        return tag -> {
            // With allowPartial set to true, parse errors are logged, a partial result is
            // accepted, and an exception is thrown only when no result exists.
            T data = codec.parse(class_6903.method_46632(class_2509.field_11560, server.method_30611()), tag).getOrThrow(true, AcuaTARDISGadgets.LOGGER::error);
            init(data, server, codec);
            return data;
        };
    }

    public static class ModernSavedData extends class_18 {
        private Codec<ModernSavedData> codec;
        /**
         * Kept as a supplier so the registry access is read from the server when saving, not fixed
         * at init.
         */
        private Supplier<class_7225.class_7874> registries;

        void init(Codec<ModernSavedData> codec, Supplier<class_7225.class_7874> registries) {
            this.codec = codec;
            this.registries = registries;
        }

        @Override @NotNull
        public class_2487 method_75(class_2487 compoundTag) {
            // Encodes into the tag passed in; an encode error is logged and thrown unless a
            // partial result exists.
            return codec
                    .encode(this, class_6903.method_46632(class_2509.field_11560, registries.get()), compoundTag)
                    .map(t -> (class_2487) t)
                    .getOrThrow(true, AcuaTARDISGadgets.LOGGER::error);
        }
    }
}
