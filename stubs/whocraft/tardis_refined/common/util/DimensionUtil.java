// Stand-in for Tardis Refined: DimensionUtil, which dimensions a TARDIS may travel to.
package whocraft.tardis_refined.common.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import whocraft.tardis_refined.TardisRefined;

public class DimensionUtil {
    public static final Set<class_5321<class_1937>> BANNED_DIMENSIONS = ConcurrentHashMap.newKeySet();

    // Not a TARDIS interior and not banned.
    public static boolean isAllowedDimension(class_5321<class_1937> dimension) {
        return !dimension.method_29177().method_12836().equals(TardisRefined.MODID) && !BANNED_DIMENSIONS.contains(dimension);
    }

    public static class_3218 getLevel(class_5321<class_1937> dimension) {
        return TardisRefined.server.method_3847(dimension);
    }
}
