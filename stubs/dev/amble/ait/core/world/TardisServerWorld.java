// Stand-in for the AIT mod: TardisServerWorld, the interior world of one TARDIS; each of its ticks also ticks the TARDIS.
package dev.amble.ait.core.world;

import dev.amble.ait.core.tardis.ServerTardis;
import java.io.File;
import net.minecraft.class_1937;
import net.minecraft.class_1966;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class TardisServerWorld extends class_3218 {
    public static final class_2874 TYPE = class_2874.of("ait:tardis", 1, 0, 256);
    private final ServerTardis tardis;

    public TardisServerWorld(ServerTardis tardis, MinecraftServer server, class_5321<class_1937> key, class_2874 type, class_1966 biomes, File dir) {
        super(server, key, type, biomes, dir);
        this.tardis = tardis;
    }

    public static boolean isTardisDimension(class_1937 world) { return world instanceof TardisServerWorld; }

    public ServerTardis getTardis() { return tardis; }

    @Override
    public void tickWorld() {
        super.tickWorld();
        tardis.travel().tick();
    }
}
