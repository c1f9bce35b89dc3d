// Stand-in for Architectury API: RegistrarManager; registrars write into the game's registries by key.
package dev.architectury.registry.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2378;
import net.minecraft.class_5321;

public final class RegistrarManager {
    private static final Map<String, RegistrarManager> MANAGERS = new ConcurrentHashMap<>();
    private static final Map<class_5321<?>, Registrar<?>> REGISTRARS = new ConcurrentHashMap<>();
    public static RegistrarManager get(String modId) { return MANAGERS.computeIfAbsent(modId, id -> new RegistrarManager()); }

    @SuppressWarnings("unchecked")
    public <T> Registrar<T> get(class_5321<class_2378<T>> key) {
        // Shared across mod ids here; Architectury keeps registrars per mod.
        return (Registrar<T>) REGISTRARS.computeIfAbsent(key, k -> new Registrar<>(key));
    }
}
