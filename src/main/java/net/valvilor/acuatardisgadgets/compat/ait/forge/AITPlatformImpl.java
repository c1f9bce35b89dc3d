/*
 * Translates between an AIT travel handler and TARDISTarget: it reads the current position and
 * destination with yaw, the current world and the flight time to a target, and it writes a new
 * destination through the handler's update callback.
 */
package net.valvilor.acuatardisgadgets.compat.ait.forge;

import dev.amble.ait.core.tardis.handler.travel.TravelHandlerBase;
import dev.amble.ait.core.tardis.handler.travel.TravelUtil;
import dev.amble.ait.lib.data.CachedDirectedGlobalPos;

import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.properties.RotationSegment;

public class AITPlatformImpl {
    public static TARDISTarget getExteriorPosition(TravelHandlerBase data) {
        CachedDirectedGlobalPos pos = data.position();

        return TARDISTarget.get(pos.getDimension(), pos.getPos()).withYaw(pos.getRotationDegrees());
    }

    public static TARDISTarget getDestination(TravelHandlerBase data) {
        CachedDirectedGlobalPos pos = data.destination();
        return TARDISTarget.get(pos.getDimension(), pos.getPos()).withYaw(pos.getRotationDegrees());
    }

    public static ServerLevel getExteriorDimension(TravelHandlerBase data) {
        return data.position().getWorld();
    }

    public static int getFlightDuration(TravelHandlerBase data, TARDISTarget target) {
        // Builds a destination from the current one but does not store it, so asking for the
        // duration never changes where the TARDIS is headed.
        return TravelUtil.getFlightDuration(data.position(), data.destination().world(target.dim()).pos(target.getBlockPos(data.destination().getPos().m_123342_())));
    }

    public static void setDestination(TravelHandlerBase data, TARDISTarget target) {
        data.destination(existing -> {
            // Each part falls back to the existing destination: its m_123342_ value feeds
            // getBlockPos, and its rotation is kept when the target has no yaw. A yaw that is
            // given is turned 180 degrees before it becomes a rotation segment.
            return existing.world(target.dim())
                    .pos(target.getBlockPos(existing.getPos().m_123342_()))
                    .rotation((byte) target.yaw().stream().mapToInt(yaw -> RotationSegment.m_246374_(Mth.m_14177_((float) yaw + 180))).findAny().orElse(existing.getRotation()));
        });
    }
}
