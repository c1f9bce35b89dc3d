// Stand-in for the TARDIS Mod: DimensionControl, and the worlds a TARDIS can travel to.
package net.tardis.mod.control;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;
import net.tardis.mod.cap.level.TardisCap;

public class DimensionControl extends Control<Void> {
    public DimensionControl(ControlType<Void> type) { super(type); }

    // Every world of the server but TARDIS interiors.
    public static List<class_3218> getPossibleDimensions(MinecraftServer server, TardisCap tardis) {
        List<class_3218> worlds = new ArrayList<>();
        for (class_3218 w : server.method_3738()) if (TardisCap.get(w) == null) worlds.add(w);
        return worlds;
    }
}
