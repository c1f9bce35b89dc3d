/*
 * Resolves a display name for a player UUID, preferring an online player's method_5476 and
 * otherwise wrapping the name from the server's method_3793 profile lookup with
 * class_2561.method_43470.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PlayerHelper {
    public static Optional<class_2561> getPlayerName(MinecraftServer server, UUID playerID) {
        // A null ID gives empty, and an offline UUID missing from the profile lookup also ends
        // empty through the Optional map.
        if (playerID == null) return Optional.empty();

        class_3222 player = server.method_3760().method_14602(playerID);
        if (player != null) {
            return Optional.of(player.method_5476());
        }
        return server.method_3793().method_14512(playerID).map(gameProfile -> class_2561.method_43470(gameProfile.getName()));
    }
}
