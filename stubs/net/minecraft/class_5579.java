// Stand-in for Minecraft ServerEntityManager: loaded entities by UUID, entities kept in unloaded chunks, and pending chunk loads.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_5579<T extends class_5568> {
    final Map<UUID, T> loaded = new ConcurrentHashMap<>();
    private final Map<Long, List<T>> stored = new ConcurrentHashMap<>();
    final Set<Long> loadedChunks = ConcurrentHashMap.newKeySet();
    private final Set<Long> pending = ConcurrentHashMap.newKeySet();
    final class_5577<T> lookup = new class_5577<>() {
        @Override
        public T method_31808(UUID uuid) {
            return loaded.get(uuid);
        }

        @Override
        public Iterable<T> method_31803() {
            return loaded.values();
        }
    };

    private static long chunk(class_5568 e) {
        return class_1923.method_8331(e.method_24515().method_10263() >> 4, e.method_24515().method_10260() >> 4);
    }

    // An entity arriving in a chunk whose entities are not loaded asks for them, as a chunk coming into view does.
    void add(T entity) {
        loaded.put(entity.method_5667(), entity);
        method_31815(new class_1923(chunk(entity)), class_3194.field_44856);
    }

    void remove(T entity) {
        loaded.remove(entity.method_5667(), entity);
    }

    public boolean isLoaded(long chunk) {
        return loadedChunks.contains(chunk);
    }

    // Any level but inaccessible asks for the chunk's entities (loaded on the next loadChunks); inaccessible stores them away.
    public void method_31815(class_1923 pos, class_3194 level) {
        long l = pos.method_8324();
        if (level != class_3194.field_44853) {
            if (!loadedChunks.contains(l)) pending.add(l);
            return;
        }
        pending.remove(l);
        loadedChunks.remove(l);
        for (T e : loaded.values())
            if (chunk(e) == l) {
                loaded.remove(e.method_5667());
                e.method_31745(class_1297.class_5529.field_27000);
                stored.computeIfAbsent(l, k -> new ArrayList<>()).add(e);
            }
    }

    void tick() {
        method_31853();
    }

    /**
     * All pending chunks load at once here; Minecraft reads them from storage asynchronously.
     */
    private void method_31853() {
        for (Long l : new HashSet<>(pending)) {
            pending.remove(l);
            loadedChunks.add(l);
            List<T> in = stored.remove(l);
            if (in != null) for (T e : in) {
                if (e instanceof class_1297 en) en.unsetRemoved();
                loaded.put(e.method_5667(), e);
            }
        }
    }
}
