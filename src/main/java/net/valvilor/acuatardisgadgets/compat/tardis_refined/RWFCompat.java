/*
 * Reports whether a TARDIS is in real-world flight by asking FlightTracker about the key of its
 * interior level.
 */
package net.valvilor.acuatardisgadgets.compat.tardis_refined;

import dev.jeryn.mc.rwf.common.entity.FlightTracker;

import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;

public class RWFCompat {
    public static boolean isRWF(TardisLevelOperator tardis) {
        return FlightTracker.isFlying(tardis.getLevelKey());
    }
}
