// Stand-in for Minecraft ClientEntityManager: the entities the client knows, by UUID.
package net.minecraft;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_5582<T extends class_5568> {
    private final Map<UUID, T> entities = new ConcurrentHashMap<>();
    private final class_5577<T> lookup = new class_5577<>() {
        public T method_31808(UUID uuid) { return entities.get(uuid); }

        public Iterable<T> method_31803() { return entities.values(); }
    };

    public class_5577<T> method_31866() { return lookup; } // getLookup

    /**
     * A repeated UUID overwrites the held entity here; Minecraft keeps the first entity and logs a
     * warning.
     */
    public void addEntity(T entity) { entities.put(entity.method_5667(), entity); }
}
