package net.valvilor.acuatardisgadgets.util;

import java.util.Comparator;
import java.util.Optional;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISCallbacks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

//Use this class in code that needs to support any mod that can create TARDIS
public class TARDISHelper {
    //Check if a dimension is considered a "TARDIS dimension"
    public static boolean isTARDISDimension(Level dimension) {
        // A null level is treated as not being a TARDIS dimension, so callers need no own null
        // check.
        if(dimension == null) {
            return false;
        }
        return TARDISCallbacks.IS_TARDIS_DIMENSION.invoker().isTARDISDimension(dimension);
    }

    //Gives access to all the TARDIS inside a dimension
    //Note the position argument refers to the position to be used while sorting the TARDIS in the stream, not to their ACTUAL position
    public static Stream<TARDIS> getTARDIS(ServerLevel world, Vec3 pos) {
        // A null level gives an empty stream instead of an error.
        if(world == null) {
            return Stream.empty();
        }
        return TARDISCallbacks.GET_TARDIS.invoker().getTARDIS(world, pos);
    }

    //Note the position argument refers to the position to be used while sorting the TARDIS in the stream, not to their ACTUAL position
    public static Optional<TARDIS> getSingleTARDIS(ServerLevel world, Vec3 pos) {
        if(world == null) {
            return Optional.empty();
        }
        TARDISTarget center = TARDISTarget.get(world.m_46472_(), pos);

        // Each TARDIS is ranked by its console nearest the position; a TARDIS with no consoles
        // comes last.
        Comparator<TARDISTarget> byDistance = TARDISTarget.compareDistanceTo(center);
        return getTARDIS(world, pos).min(Comparator.comparing((TARDIS tardis) ->
                tardis.getConsoles().min(byDistance).orElse(null), Comparator.nullsLast(byDistance)));
    }

    //Gives access to all the TARDIS inside an item
    public static Stream<TARDIS> getTARDIS(MinecraftServer server, ItemStack item) {
        return TARDISCallbacks.GET_TARDIS_FROM_ITEM.invoker().getTARDIS(server, item);
    }

    //Gives access to every TARDIS that exists
    public static Stream<TARDIS> getEveryTARDIS(MinecraftServer server) {
        return TARDISCallbacks.GET_EVERY_TARDIS.invoker().getEveryTARDIS(server);
    }

}
