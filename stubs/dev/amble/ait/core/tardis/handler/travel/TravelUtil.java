// Stand-in for the AIT mod: TravelUtil (only what acuatardisgadgets calls).
package dev.amble.ait.core.tardis.handler.travel;

import dev.amble.lib.data.CachedDirectedGlobalPos;
import net.minecraft.class_2338;

public final class TravelUtil {
    // Seconds of flight at speed 1: 5, plus one per 16 blocks, plus 30 to change dimension.
    public static int getFlightDuration(CachedDirectedGlobalPos from, CachedDirectedGlobalPos to) {
        class_2338 a = from.getPos(), b = to.getPos();
        double dx = a.method_10263() - b.method_10263(), dy = a.method_10264() - b.method_10264(), dz = a.method_10260() - b.method_10260();
        return 5 + (int) (Math.sqrt(dx * dx + dy * dy + dz * dz) / 16) + (from.getDimension().equals(to.getDimension()) ? 0 : 30);
    }
}
