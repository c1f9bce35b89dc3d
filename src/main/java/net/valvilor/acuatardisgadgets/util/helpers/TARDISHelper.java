/*
 * Entry points that put questions to TARDISCallbacks events through each event's invoker, so the
 * registered listeners supply the answers. The questions cover whether a level is a TARDIS
 * dimension and which TARDIS instances are at a position, linked to a class_1799, or present on
 * the server. getSingleTARDIS narrows the positional stream to one result. getOwnedTARDISName
 * formats an owner's name from PlayerHelper with the TARDIS_NAME_BY_PLAYER_TK translation key.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import java.util.Comparator;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISCallbacks;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class TARDISHelper {
    public static boolean isTARDISDimension(class_1937 dimension) {
        // A null level answers false without consulting any listener.
        if (dimension == null) {
            return false;
        }
        return TARDISCallbacks.IS_TARDIS_DIMENSION.invoker().isTARDISDimension(dimension);
    }

    public static Stream<TARDIS> getTARDIS(class_3218 world, class_243 pos) {
        if (world == null) {
            return Stream.empty();
        }
        return TARDISCallbacks.GET_TARDIS.invoker().getTARDIS(world, pos);
    }

    public static Optional<TARDIS> getSingleTARDIS(class_3218 world, class_243 pos) {
        if (world == null) {
            return Optional.empty();
        }

        TARDISTarget center = TARDISTarget.get(world.method_27983(), pos);

        // Picks the TARDIS whose nearest console lies nearest the position; a TARDIS with no
        // consoles comes last.
        Comparator<TARDISTarget> byDistance = TARDISTarget.compareDistanceTo(center);
        // No TARDIS at the position gives Optional.empty().
        return TARDISHelper.getTARDIS(world, pos).min(Comparator.comparing((TARDIS tardis) -> tardis.getConsoles().min(byDistance).orElse(null), Comparator.nullsLast(byDistance)));
    }

    public static Stream<TARDIS> getTARDIS(MinecraftServer server, class_1799 item) {
        // Unlike the positional forms, no null check is made here; server and item go straight to
        // the listeners.
        return TARDISCallbacks.GET_TARDIS_FROM_ITEM.invoker().getTARDIS(server, item);
    }

    public static Stream<TARDIS> getEveryTARDIS(MinecraftServer server) {
        return TARDISCallbacks.GET_EVERY_TARDIS.invoker().getEveryTARDIS(server);
    }

    public static Optional<class_2561> getOwnedTARDISName(MinecraftServer server, UUID owner) {
        // Empty when the owner UUID is null or cannot be resolved, as in
        // PlayerHelper.getPlayerName.
        return PlayerHelper.getPlayerName(server, owner).map(playerName -> class_2561.method_43469(TARDIS.TARDIS_NAME_BY_PLAYER_TK, playerName));
    }
}
