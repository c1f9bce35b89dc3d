// Stand-in for the AIT mod: ServerTardisManager, every TARDIS of the running server by id (kept in the save's data), and the factory that makes one.
package dev.amble.ait.core.tardis.manager;

import com.mojang.datafixers.util.Either;
import dev.amble.ait.core.tardis.ServerTardis;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class ServerTardisManager {
    private static final ServerTardisManager INSTANCE = new ServerTardisManager();
    private final Map<UUID, Either<ServerTardis, Exception>> lookup = new ConcurrentHashMap<>();
    public MinecraftServer server;

    public static ServerTardisManager getInstance() { return INSTANCE; }

    // Loaded TARDISes on the left; one that failed to load keeps its error on the right.
    public Map<UUID, Either<ServerTardis, Exception>> lookup() { return lookup; }

    public ServerTardis get(UUID id) {
        Either<ServerTardis, Exception> e = lookup.get(id);
        return e == null ? null : e.left().orElse(null);
    }

    // A new TARDIS landed at pos in world, its door to facing, with a new interior world and console.
    public static ServerTardis create(class_3218 world, class_2338 pos, class_2350 facing) {
        ServerTardis tardis = new ServerTardis(world, pos, facing);
        INSTANCE.lookup.put(tardis.getUuid(), Either.left(tardis));
        return tardis;
    }

    // As a server starts, the TARDISes of its saved data come back, each with its interior world, console and controls.
    public static void load(MinecraftServer server) {
        INSTANCE.server = server;
        Saved saved = server.method_30002().method_17983().method_20786(nbt -> new Saved(nbt.method_10554("tardises", 10)), "ait_tardises");
        if (saved != null) for (class_2520 e : saved.tardises) {
            ServerTardis tardis = new ServerTardis(server, (class_2487) e);
            INSTANCE.lookup.put(tardis.getUuid(), Either.left(tardis));
        }
    }

    // As a server stops, its TARDISes go into its saved data and are forgotten.
    public static void save(MinecraftServer server) {
        Saved saved = new Saved(new class_2499());
        INSTANCE.lookup.values().forEach(e -> e.left().ifPresent(t -> saved.tardises.add(t.write())));
        saved.method_80();
        server.method_30002().method_17983().method_17916("ait_tardises", saved);
        INSTANCE.lookup.clear();
        INSTANCE.server = null;
    }

    // The saved data: the TARDISes as the server last stopped with them.
    private static final class Saved extends class_18 {
        private final class_2499 tardises;

        Saved(class_2499 tardises) { this.tardises = tardises; }

        @Override
        public class_2487 method_75(class_2487 nbt) {
            nbt.method_10566("tardises", tardises);
            return nbt;
        }
    }
}
