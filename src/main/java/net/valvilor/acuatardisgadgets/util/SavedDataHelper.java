/*
 * Stores codec-described data objects in the server level's saved-data storage. Both lookups share
 * a load function that parses the stored NBT with registry-aware ops and then calls init. Objects
 * made fresh by the constructor are initialized the same way, so each object the helper returns
 * holds the codec and registry lookup it needs when saving.
 */
package net.valvilor.acuatardisgadgets.util;

import com.mojang.serialization.Codec;

import java.util.function.Function;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class SavedDataHelper {
    //Try to retrieve the data-saving object with the given data name, and if one doesn't exist, create it by using the given constructor
    public static <T extends ModernSavedData> T computeIfAbsent(
            ServerLevel level,
            Codec<T> validator,
            Supplier<T> constructor,
            String dataName) {

        return level.m_8895_()
                .m_164861_(getLoadFunc(level.m_7654_(), validator), () -> {
                    T data = constructor.get();
                    // Fresh objects need init as well, or the codec and registries fields stay
                    // null and saving fails.
                    init(data, level.m_7654_(), validator);
                    return data;
                }, dataName);
    }

    //Attempt to retrieve the data-saving object with the given name
    //If it isn't found, the method will return null
    public static <T extends ModernSavedData> T get(ServerLevel level, Codec<T> validator, String dataName) {
        return level.m_8895_().m_164858_(getLoadFunc(level.m_7654_(),validator), dataName);
    }

    private static void init(ModernSavedData data, MinecraftServer server, Codec<? extends ModernSavedData> validator) {
        // The cast lets the base class keep a codec declared for its subclass; at save time the
        // object passed to it is that subclass.
        data.init((Codec<ModernSavedData>) validator, server::m_206579_);
    }

    private static <T extends ModernSavedData> Function<CompoundTag, T> getLoadFunc(MinecraftServer server, Codec<T> validator) {
        return tag -> {
            // A parse error goes to the mod logger; because partial results are allowed, a partly
            // decoded value may be returned instead of an exception.
            T data = validator.parse(RegistryOps.m_255058_(NbtOps.f_128958_, server.m_206579_()), tag).getOrThrow(true, AcuaTARDISGadgets.LOGGER::error);
            init(data, server, validator);
            return data;
        };
    }

    public static class ModernSavedData extends SavedData {
        private Codec<ModernSavedData> codec;
        private Supplier<HolderLookup.Provider> registries;

        /**
         * Must run before saving, since both fields start null.
         */
        void init(Codec<ModernSavedData> codec, Supplier<HolderLookup.Provider> registries) {
            this.codec = codec;
            this.registries = registries;
        }

        @NotNull
        @Override
        public CompoundTag m_7176_(CompoundTag compoundTag) {
            // Encodes into the given tag with the same codec and registry-aware NBT ops, then
            // casts the result back, so the codec must produce a compound.
            return codec.encode(this, RegistryOps.m_255058_(NbtOps.f_128958_, registries.get()), compoundTag).map(t -> (CompoundTag) t).getOrThrow(true, AcuaTARDISGadgets.LOGGER::error);
        }
    }
}
