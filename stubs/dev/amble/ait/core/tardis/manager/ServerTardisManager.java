// Stand-in for the AIT mod: ServerTardisManager, every TARDIS of the server by id, and the factory that makes one.
package dev.amble.ait.core.tardis.manager;

import com.mojang.datafixers.util.Either;
import dev.amble.ait.core.tardis.ServerTardis;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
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
        MinecraftServer server = world.method_8503();
        if (INSTANCE.server != server) {
            INSTANCE.lookup.clear();
            INSTANCE.server = server;
        }
        ServerTardis tardis = new ServerTardis(world, pos, facing);
        INSTANCE.lookup.put(tardis.getUuid(), Either.left(tardis));
        return tardis;
    }
}
