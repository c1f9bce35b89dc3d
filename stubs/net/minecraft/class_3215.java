// Stand-in for Minecraft ServerChunkManager: chunk tickets (a ticketed chunk has its entities loaded), generator, noise and structure placements.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3215 {
    private final class_3218 world;
    private final class_2794 generator;
    private final class_7138 noise;
    private final class_7869 placements;
    private final Map<Long, List<Ticket<?>>> tickets = new ConcurrentHashMap<>();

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
        if (list.isEmpty()) {
            tickets.remove(pos.method_8324());
            for (class_3222 p : world.method_18456()) if (p.method_31476().equals(pos)) return;
            world.entityManager().method_31815(pos, class_3194.field_44853);
        }
    }
}
