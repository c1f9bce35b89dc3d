// Stand-in for the Doctor Who Mod: DimensionHelper (only the lookup of the mod's own worlds).
package net.drgmes.dwm.utils.helpers;

import net.drgmes.dwm.DWM;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class DimensionHelper {
    public static class_3218 getModWorld(String id, MinecraftServer server) {
        return server.method_3847(class_5321.method_29179(class_7924.field_41223, DWM.getIdentifier(id)));
    }
}
