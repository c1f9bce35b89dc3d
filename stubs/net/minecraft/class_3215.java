// Stand-in for Minecraft ServerChunkManager: chunk tickets (a ticketed chunk has its entities loaded), chunks loaded near players and unloaded
// beyond view distance, generator, noise and structure placements.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3215 {
    private final class_3218 world;
    private final class_2794 generator;
    private final class_7138 noise;
    private final class_7869 placements;
    private final Map<Long, List<Ticket<?>>> tickets = new ConcurrentHashMap<>();
    private static final int VIEW_DISTANCE = 10; // the server's default, in chunks

    private record Ticket<T>(class_3230<T> type, T arg) {}

    class_3215(class_3218 world, class_2794 generator, class_7869 placements) {
        this.world = world;
        this.generator = generator;
        this.placements = placements;
        noise = new class_7138(placements.method_46714());
    }

    public class_2794 method_12129() {
        return generator;
    }

    public class_7138 method_41248() {
        return noise;
    }

    public class_7869 method_46642() {
        return placements;
    }

    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T arg) {
        tickets.computeIfAbsent(pos.method_8324(), k -> new CopyOnWriteArrayList<>()).add(new Ticket<>(type, arg));
        // Radius ignored: only this chunk loads, unlike Minecraft, which loads every chunk within
        // it.
        world.entityManager().method_31815(pos, class_3194.field_44856);
    }

    @SuppressWarnings("unchecked")
    public <T> void method_17300(class_3230<T> type, class_1923 pos, int radius, T arg) {
        List<Ticket<?>> list = tickets.get(pos.method_8324());
        if (list == null) return;
        for (Ticket<?> t : list)
            if (t.type == type && type.comparator.compare((T) t.arg, arg) == 0) {
                list.remove(t);
                break;
            }
        if (list.isEmpty()) tickets.remove(pos.method_8324());
    }

    // Each tick: the chunks within view distance of a player load; loaded chunks (and chunks of loaded entities) that no player is near and no ticket holds unload.
    void tick() {
        class_5579<class_1297> entities = world.entityManager();
        List<class_3222> players = world.method_18456();
        for (class_3222 p : players)
            for (int x = -VIEW_DISTANCE; x <= VIEW_DISTANCE; x++)
                for (int z = -VIEW_DISTANCE; z <= VIEW_DISTANCE; z++)
                    entities.method_31815(new class_1923(p.method_31476().field_9181 + x, p.method_31476().field_9180 + z), class_3194.field_44856);
        Set<Long> chunks = new HashSet<>(entities.loadedChunks);
        for (class_1297 e : entities.loaded.values()) chunks.add(e.method_31476().method_8324());
        for (long l : chunks) {
            class_1923 c = new class_1923(l);
            if (!tickets.containsKey(l) && players.stream().noneMatch(p -> Math.max(Math.abs(p.method_31476().field_9181 - c.field_9181), Math.abs(p.method_31476().field_9180 - c.field_9180)) <= VIEW_DISTANCE))
                entities.method_31815(c, class_3194.field_44853);
        }
    }
}
