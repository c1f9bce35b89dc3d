// Stand-in for the AIT mod: WorldUtil (only what acuatardisgadgets calls).
package dev.amble.ait.core.util;

import dev.amble.ait.core.tardis.manager.ServerTardisManager;
import dev.amble.ait.core.world.TardisServerWorld;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class WorldUtil {
    // Every world of the running server but the TARDIS interiors; none before a TARDIS exists.
    public static List<class_3218> getTravelWorlds() {
        List<class_3218> worlds = new ArrayList<>();
        MinecraftServer server = ServerTardisManager.getInstance().server;
        if (server != null) for (class_3218 w : server.method_3738()) if (!(w instanceof TardisServerWorld)) worlds.add(w);
        return worlds;
    }
}
