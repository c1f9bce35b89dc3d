// Stand-in for Minecraft MinecraftServer: worlds by key (overworld, nether, end and any added later), players, profile cache, task queue, ticks, saved data, commands, registries and the data packs' resource reload.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.DataFixer;
import dev.architectury.event.events.common.LifecycleEvent;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import net.minecraft.*;

public class MinecraftServer extends class_1255<class_3738> {
    private final class_32.class_5143 field_23784;
    protected final class_29 field_24371;
    private volatile Map<class_5321<class_1937>, class_3218> worlds = Map.of();
    private final class_5455 registryManager;
    private class_6897 field_25318; // resourceManagerHolder: the data packs read
    private final class_5219 saveProperties;
    private final class_3312 userCache;
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager;
    private final GameProfile hostProfile;
    private final Set<java.util.UUID> operators = ConcurrentHashMap.newKeySet();
    private volatile Thread thread = Thread.currentThread(), loop;
    public java.util.function.Consumer<class_2561> consoleOutput = t -> System.out.println(t.getString());
    private volatile boolean running = true;
    private int ticks;

    // A server for the world directory dir, with the game's user cache, hosted by host (an operator); once its worlds exist it is starting (the mods load
    // theirs), then it counts as started.
    public MinecraftServer(Path dir, class_3312 userCache, GameProfile host, long seed) {
        this.userCache = userCache;
        field_23784 = new class_32(dir.getParent() == null ? Path.of(".") : dir.getParent()).method_27002(dir.getFileName().toString());
        field_24371 = new class_29(dir.resolve("playerdata").toFile(), new DataFixer() {});
        registryManager = vanillaRegistries();
        field_25318 = new class_6897(new class_6860("data"));
        loadData(field_25318.comp_352());
        hostProfile = host;
        saveProperties = new class_5219(new class_5285(seed, true), new class_7712(class_7701.field_40183));
        class_2631.method_46530(userCache);
        addWorld(class_1937.field_25179, class_2874.OVERWORLD, "plains", "desert", "forest");
        addWorld(class_1937.field_25180, class_2874.NETHER, "nether_wastes");
        addWorld(class_1937.field_25181, class_2874.END, "the_end");
        class_7869 placements = method_30002().method_14178().method_46642();
        registryManager.method_30530(class_7924.field_41246).forEach(s -> placements.addPlacement(s, s.placement));
        commandManager = new class_2170(class_2170.class_5364.field_25421, new class_7157(registryManager));
        if (host != null) operators.add(host.getId());
        LifecycleEvent.SERVER_STARTING.invoker().stateChanged(this);
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(this);
    }

    // The data packs on the class path: datapack registries (as Fabric's DynamicRegistries lists them) and the tags of every registry.
    private void loadData(class_6860 data) {
        for (DynamicRegistries.Entry e : DynamicRegistries.getDynamicRegistries()) registryManager.load(e.key(), e.codec(), data);
        loadTags(data);
    }

    // The tags of every registry, built-in and dynamic.
    private void loadTags(class_6860 data) {
        class_7923.field_41167.forEach(r -> ((class_2370<?>) r).loadTags(data));
        registryManager.loadTags(data);
    }

    // The resources read from the data packs.
    public record class_6897(class_6860 comp_352) implements AutoCloseable { // ResourceManagerHolder(resourceManager)
        @Override public void close() { comp_352.close(); }
    }

    // reloadResources (the reload command): the data packs are read anew and their tags applied on the server thread, where the
    // old resources are closed; the dynamic registries stay as the world loaded them. Run on the server thread, it waits for the end.
    public CompletableFuture<Void> method_29439(Collection<String> dataPacks) {
        // The named packs are ignored and only tags are reapplied; the game's reload enables
        // exactly the named packs and also replaces recipes, loot tables, advancements and
        // functions.
        CompletableFuture<Void> reload = CompletableFuture.supplyAsync(() -> new class_6897(new class_6860("data")), this).thenAcceptAsync(next -> {
            field_25318.close();
            field_25318 = next;
            loadTags(next.comp_352());
        }, this);
        if (method_18854()) method_18857(reload::isDone);
        return reload;
    }

    // The dynamic registries of a new world: a few vanilla biomes and structures.
    private static class_5455 vanillaRegistries() {
        class_5455 r = new class_5455();
        class_2378<class_1959> biomes = r.add(new class_2370<>(class_7924.field_41236));
        for (String b : new String[]{"plains", "desert", "forest", "nether_wastes", "the_end"}) class_2378.method_10230(biomes, new class_2960(b), new class_1959());
        class_2378<class_3195> structures = r.add(new class_2370<>(class_7924.field_41246));
        class_2378.method_10230(structures, new class_2960("stronghold"), new class_3195(new class_6871(32, 3, 128)));
        class_2378.method_10230(structures, new class_2960("village_plains"), new class_3195(new class_6872(34, 8, 10387312)));
        return r;
    }

    // Makes the world object of a new dimension (a subclass for e.g. a TARDIS interior).
    public interface WorldFactory<W extends class_3218> {
        W create(MinecraftServer server, class_5321<class_1937> key, class_2874 type, class_1966 biomes, File dir);
    }

    public class_3218 addWorld(class_5321<class_1937> key, class_2874 type, String... biomes) {
        return addWorld(key, type, class_3218::new, biomes);
    }

    // Adds a world laid out from the seed over the given biomes of the biome registry (one biome: that one everywhere); its data lives under dimensions/<ns>/<path>.
    public <W extends class_3218> W addWorld(class_5321<class_1937> key, class_2874 type, WorldFactory<W> factory, String... biomes) {
        File dir = key == class_1937.field_25179 ? field_23784.getDirectory().toFile()
                : field_23784.getDirectory().resolve("dimensions/" + key.method_29177().method_12836() + "/" + key.method_29177().method_12832()).toFile();
        class_2378<class_1959> registry = registryManager.method_30530(class_7924.field_41236);
        List<class_6880<class_1959>> entries = java.util.stream.Stream.of(biomes).<class_6880<class_1959>>map(b -> registry.method_40290(class_5321.method_29179(class_7924.field_41236, new class_2960(b)))).toList();
        W world = factory.create(this, key, type, new class_1966(entries, saveProperties.method_28057().method_28028()), dir);
        Map<class_5321<class_1937>, class_3218> next = new LinkedHashMap<>(worlds);
        next.put(key, world);
        worlds = Collections.unmodifiableMap(next);
        return world;
    }

    @Override
    public class_3738 method_16211(Runnable runnable) {
        return new class_3738(ticks, runnable);
    }

    @Override
    protected Thread method_3777() {
        return thread;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public Set<class_5321<class_1937>> method_29435() {
        return worlds.keySet();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3312 method_3793() {
        return userCache;
    }

    public class_5455 method_30611() {
        return registryManager;
    }

    public class_5219 method_27728() {
        return saveProperties;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_29 saveHandler() {
        return field_24371;
    }

    public GameProfile method_43824() {
        return hostProfile;
    }

    public int method_3780() {
        return ticks;
    }

    public boolean method_3806() {
        return running;
    }

    public boolean method_3839() {
        return true;
    }

    public int method_3835(GameProfile profile) {
        // The only operator here is the host, always at level 4; the game reads each operator's
        // level from its ops list.
        return operators.contains(profile.getId()) ? 4 : 0;
    }

    // The console: permission level 4, feedback to consoleOutput (standard output unless set).
    public class_2168 method_3739() {
        class_3218 world = method_30002();
        // Console feedback goes to consoleOutput; the game's server logs it instead.
        return new class_2168(t -> consoleOutput.accept(t), class_243.method_24955(world.method_43126()), world, 4, "Server", this, null);
    }

    // One tick: queued tasks, every world (time, block entities, entities), then due scheduled events.
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        ticks++;
        method_5383();
        for (class_3218 world : worlds.values()) world.tickWorld();
        saveProperties.method_27859().method_143().method_988(this, method_30002().method_8510());
        method_5383();
    }

    // Stops the loop (waiting for its last tick), tells the mods it is stopping, then saves player data and saved data.
    public void stop() {
        running = false;
        if (loop != null && loop != Thread.currentThread()) try {
            loop.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(this);
        for (class_3222 p : playerManager.method_14571()) field_24371.method_262(p);
        for (class_3218 world : worlds.values()) world.save();
    }
}
