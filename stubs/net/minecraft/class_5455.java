// Stand-in for Minecraft: DynamicRegistryManager: registries by key, the dynamic ones (biomes, structures, datapack
// registries) held here, the built-in ones taken from Registries.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.Reader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_5455 implements class_7225.class_7874 {
    private final Map<class_5321<?>, class_2378<?>> dynamic = new ConcurrentHashMap<>();

    public <T> class_2378<T> add(class_2378<T> registry) { dynamic.put(registry.method_30517(), registry); return registry; }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) { // get
        class_2378<?> r = dynamic.get(key);
        if (r == null) r = ((class_2378<class_2378<?>>) class_7923.field_41167).method_29107((class_5321<class_2378<?>>) (class_5321<?>) key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return (class_2378<E>) r;
    }

    @Override public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) { return method_30530(key); }

    /** Loads a datapack registry from data/<ns>/[<registry ns>/]<registry path>/<name>.json (its tags come with the others'). */
    public <T> class_2378<T> load(class_5321<? extends class_2378<T>> key, Codec<T> codec, class_6860 data) {
        class_2370<T> registry = new class_2370<>(key);
        class_2960 r = key.method_29177();
        String dir = r.method_12836().equals("minecraft") ? r.method_12832() : r.method_12836() + "/" + r.method_12832();
        var ops = class_6903.method_46632(JsonOps.INSTANCE, this);
        add(registry);
        data.method_41265(dir, id -> id.method_12832().endsWith(".json")).forEach((id, files) -> {
            String p = id.method_12832();
            try (Reader reader = files.get(files.size() - 1).method_43039()) {
                T value = codec.parse(ops, JsonParser.parseReader(reader)).getOrThrow(false, e -> {});
                registry.add(class_5321.method_29179(key, id.method_45136(p.substring(dir.length() + 1, p.length() - 5))), value);
            } catch (Exception e) { throw new IllegalStateException("Bad " + r + " entry " + id + ": " + e.getMessage(), e); }
        });
        return registry;
    }

    // The tags of the dynamic registries.
    public void loadTags(class_6860 data) {
        dynamic.values().forEach(r -> ((class_2370<?>) r).loadTags(data));
    }
}
