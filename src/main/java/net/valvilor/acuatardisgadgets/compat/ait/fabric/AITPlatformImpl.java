/*
 * Adapts an AIT travel handler to TARDISTarget values. It reads the current position and the
 * destination with their dimension, position and yaw. It can price a target as a flight duration
 * without storing it, and it can write a target back as the new destination. When a target leaves
 * the height open, the existing destination's method_10264 value is used.
 */
package net.valvilor.acuatardisgadgets.compat.ait.fabric;

import dev.amble.ait.core.tardis.handler.travel.TravelHandlerBase;
import dev.amble.ait.core.tardis.handler.travel.TravelUtil;
import dev.amble.lib.data.CachedDirectedGlobalPos;

import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_7718;

public class AITPlatformImpl {
    public static TARDISTarget getExteriorPosition(TravelHandlerBase handler) {
        CachedDirectedGlobalPos pos = handler.position();

        return TARDISTarget.get(pos.getDimension(), pos.getPos())
                .withYaw(pos.getRotationDegrees());
    }

    public static TARDISTarget getDestination(TravelHandlerBase handler) {
        CachedDirectedGlobalPos pos = handler.destination();

        return TARDISTarget.get(pos.getDimension(), pos.getPos())
                .withYaw(pos.getRotationDegrees());
    }

    public static class_3218 getExteriorDimension(TravelHandlerBase handler) {
        return handler.position().getWorld();
    }

    /**
     * Builds an altered copy of the destination with the target's world and block position, then
     * asks TravelUtil for the duration from the current position. The handler's stored destination
     * is left unchanged.
     */
    public static int getFlightDuration(TravelHandlerBase handler, TARDISTarget target) {
        return TravelUtil.getFlightDuration(handler.position(),
                handler.destination()
                        .world(target.dim())
                        .pos(target.getBlockPos(handler.destination().getPos().method_10264())));
    }

    public static void setDestination(TravelHandlerBase handler, TARDISTarget target) {
        // The yaw is turned by 180 degrees, wrapped by method_15393 and mapped to a rotation byte
        // by method_45479. A target with no yaw keeps the existing rotation.
        handler.destination(existing -> existing
                .world(target.dim())
                .pos(target.getBlockPos(existing.getPos().method_10264()))
                .rotation((byte) target.yaw().stream()
                        .mapToInt(yaw -> class_7718.method_45479(class_3532.method_15393((float)yaw + 180f)))
                        .findAny().orElse(existing.getRotation())));
    }
}
