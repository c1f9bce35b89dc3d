// Stand-in for Tardis Refined: TardisHelper (only the End check).
package whocraft.tardis_refined.common.util;

import net.minecraft.class_2881;
import net.minecraft.class_3218;

public class TardisHelper {
    // The dragon of that level's End fight has been killed.
    public static boolean hasTheEndBeenCompleted(class_3218 level) {
        class_2881 fight = level.method_29198();
        return fight != null && fight.method_12536();
    }
}
