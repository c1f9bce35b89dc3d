/*
 * Resolves player profiles and display names from UUIDs. When level.m_5776_() is true, both
 * lookups are handed to ClientHelper; otherwise they go through the level's MinecraftServer, whose
 * profile source is wrapped in an Optional in case it is null.
 */
package net.valvilor.acuatardisgadgets.util;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.client.ClientHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class EntityHelper {
    public static Optional<GameProfile> getProfileFromUUID(Level level, UUID uuid) {
        if (level.m_5776_()) {
            return ClientHelper.getProfileFromUUID(uuid);
        } else {
            return getProfileFromUUID(level.m_7654_(), uuid);
        }
    }

    public static Optional<GameProfile> getProfileFromUUID(MinecraftServer server, UUID uuid) {
        // Empty when m_129927_ returns null or has no entry for the uuid.
        return Optional.ofNullable(server.m_129927_()).flatMap(c -> c.m_11002_(uuid));
    }

    public static Component getPlayerNameFromUUID(Level level, UUID uuid) {
        if (level.m_5776_()) {
            return ClientHelper.getPlayerNameFromUUID(uuid);
        } else {
            // A player found by m_11259_ supplies its own name component; otherwise the name falls
            // back to the stored profile name, then to the UUID text.
            var player = level.m_7654_().m_6846_().m_11259_(uuid);
            if (player != null) {
                return player.m_5446_();
            } else {
                return Component.m_237113_(getProfileFromUUID(level.m_7654_(), uuid).map(GameProfile::getName).orElseGet(uuid::toString));
            }
        }
    }
}
