// Stand-in for Minecraft ServerWorld: a server dimension with its entities (by UUID), players, chunk manager, POIs, structures and saved data.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_5579<class_1297> field_26935 = new class_5579<>();
    private final class_3215 chunkManager;
    private final class_4153 pois = new class_4153();
    private final class_5138 structureAccessor = new class_5138(this);
    private final class_26 dataStorage;
    private final class_2881 dragonFight;
    final List<class_3222> players = new CopyOnWriteArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2874 type, class_1966 biomes, File dir) {
        super(key, type, false);
        this.server = server;
        this.biomes = biomes;
        chunkManager = new class_3215(this, new class_2794(biomes), new class_7869(server.method_27728().method_28057().method_28028()));
        dataStorage = new class_26(new File(dir, "data"));
        dragonFight = key == field_25181 ? new class_2881() : null;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    public class_26 method_17983() {
        return dataStorage;
    }

    public class_4153 method_19494() {
        return pois;
    }

    public class_5138 method_27056() {
        return structureAccessor;
    }

    public class_2881 method_29198() {
        return dragonFight;
    }

    @Override
    public class_5455 method_30349() {
        return server.method_30611();
    }

    @Override
    public class_7699 method_45162() {
        return server.method_27728().method_45560();
    }

    @Override
    public class_5577<class_1297> method_31592() {
        return field_26935.lookup;
    }

    class_5579<class_1297> entityManager() {
        return field_26935;
    }

    public class_1297 method_14190(UUID uuid) {
        return field_26935.lookup.method_31808(uuid);
    }

    public boolean method_37116(long chunk) {
        return field_26935.isLoaded(chunk);
    }

    @Override
    public List<class_3222> method_18456() {
        return players;
    }

    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (class_1297 e : field_26935.lookup.method_31803()) {
            T t = filter.method_31796(e);
            if (t != null && predicate.test(t)) list.add(t);
        }
        return list;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        if (field_26935.lookup.method_31808(entity.method_5667()) != null) return false;
        field_26935.add(entity);
        if (entity instanceof class_3222 p && !players.contains(p)) players.add(p);
        return true;
    }

    // An entity arrives from another world.
    public void method_18769(class_1297 entity) {
        method_8649(entity);
    }

    // The entity leaves this world without being destroyed (changed dimension or player logged out).
    public void removeEntity(class_1297 entity) {
        field_26935.remove(entity);
        players.remove(entity);
    }

    // Besides the block, keeps the POI at pos in step with the registered POI types whose states include the new state.
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!super.method_8652(pos, state, flags)) return false;
        pois.method_19112(pos);
        method_30349().method_30530(class_7924.field_41212).method_40270()
                .filter(e -> e.comp_349().states().contains(state)).findFirst()
                .ifPresent(e -> pois.method_19115(pos, e));
        return true;
    }

    // One tick: time, block entities, chunks loading and unloading, pending entity chunk loads, then every loaded entity.
    @Override
    public void tickWorld() {
        super.tickWorld();
        chunkManager.tick();
        field_26935.tick();
        for (class_1297 e : List.copyOf(field_26935.loaded.values()))
            if (!e.method_31481()) e.method_5773();
    }

    public void save() {
        // Only saved data is written here; Minecraft's save also writes the world's chunks.
        dataStorage.method_125();
    }
}
