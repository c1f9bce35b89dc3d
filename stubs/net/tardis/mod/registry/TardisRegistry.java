// Stand-in for the TARDIS Mod: a Forge registry of its own (ids in the tardis namespace, in order of registration).
package net.tardis.mod.registry;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public class TardisRegistry<V> implements IForgeRegistry<V> {
    private final Map<V, class_2960> ids = new LinkedHashMap<>();

    public <T extends V> RegistryObject<T> register(String path, T value) {
        class_2960 id = new class_2960("tardis", path);
        ids.put(value, id);
        return new RegistryObject<>(id, () -> value);
    }

    @Override
    public class_2960 getKey(V value) {
        return ids.get(value);
    }

    @Override
    public Collection<V> getValues() {
        return ids.keySet();
    }
}
