// Stand-in for Fabric API: DynamicRegistries (records datapack registries; the host's data loader reads them).
package net.fabricmc.fabric.api.event.registry;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.class_2378;
import net.minecraft.class_5321;

public final class DynamicRegistries {
    private static final List<Entry<?>> ENTRIES = new CopyOnWriteArrayList<>();

    public static <T> void register(class_5321<? extends class_2378<T>> key, Codec<T> codec) {
        ENTRIES.add(new Entry<>(key, codec));
    }

    /** Entries are read from data/<ns>/<registry ns>/<registry path>/*.json through the codec. */
    public static List<Entry<?>> getDynamicRegistries() { return List.copyOf(ENTRIES); }

    public record Entry<T>(class_5321<? extends class_2378<T>> key, Codec<T> codec) {}
}
