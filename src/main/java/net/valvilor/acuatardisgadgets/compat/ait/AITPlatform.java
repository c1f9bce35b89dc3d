/*
 * Routes AIT travel-handler reads and writes through Architectury's @ExpectPlatform, which swaps
 * each method for the same-named static on the loader's AITPlatformImpl. The bodies here forward
 * their arguments unchanged to the fabric AITPlatformImpl. AIT uses it for exterior position,
 * destination, exterior dimension, flight duration and setting a destination.
 */
package net.valvilor.acuatardisgadgets.compat.ait;

import dev.amble.ait.core.tardis.handler.travel.TravelHandlerBase;
import dev.architectury.injectables.annotations.ExpectPlatform;

import net.valvilor.acuatardisgadgets.compat.ait.fabric.AITPlatformImpl;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.minecraft.class_3218;

public class AITPlatform
{
    @ExpectPlatform
    public static TARDISTarget getExteriorPosition(TravelHandlerBase handler)
    {
        return AITPlatformImpl.getExteriorPosition(handler);
    }

    @ExpectPlatform
    public static TARDISTarget getDestination(TravelHandlerBase handler)
    {
        return AITPlatformImpl.getDestination(handler);
    }

    @ExpectPlatform
    public static class_3218 getExteriorDimension(TravelHandlerBase handler)
    {
        return AITPlatformImpl.getExteriorDimension(handler);
    }

    @ExpectPlatform
    public static int getFlightDuration(TravelHandlerBase handler, TARDISTarget target)
    {
        return AITPlatformImpl.getFlightDuration(handler, target);
    }

    @ExpectPlatform
    public static void setDestination(TravelHandlerBase handler, TARDISTarget target)
    {
        AITPlatformImpl.setDestination(handler, target);
    }
}
