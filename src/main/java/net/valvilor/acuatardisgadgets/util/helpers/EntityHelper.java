/*
 * Looks up player profiles and names by UUID. Lookups go to ClientHelper when the level's
 * method_8608 is true, and otherwise to the server from method_8503.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.client.ClientHelper;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

public class EntityHelper {
    public static Optional<GameProfile> getProfileFromUUID(class_1937 level, UUID uuid) {
        if (level.method_8608())
            return ClientHelper.getProfileFromUUID(uuid);

        return getProfileFromUUID(level.method_8503(), uuid);
    }

    public static Optional<GameProfile> getProfileFromUUID(MinecraftServer server, UUID uuid) {
        // method_3793 may return null, so its result is wrapped before flatMap; the result is
        // empty when it is null or when method_14512 finds no entry.
        return Optional.ofNullable(server.method_3793()).flatMap(profileCache -> profileCache.method_14512(uuid));
    }

    public static class_2561 getPlayerNameFromUUID(class_1937 level, UUID uuid) {
        if (level.method_8608())
            return ClientHelper.getPlayerNameFromUUID(uuid);

        // player is online, we can get their name
        var player = level.method_8503().method_3760().method_14602(uuid);
        if (player != null)
            return player.method_5476();
        // With no match from method_14602, the cached profile's name is used, and failing that the
        // UUID's string form.
        return class_2561.method_43470(getProfileFromUUID(level.method_8503(), uuid).map(GameProfile::getName).orElseGet(uuid::toString));
    }
}
