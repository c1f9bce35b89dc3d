/*
 * Permission checks whose implementations come from the platform through @ExpectPlatform. register
 * creates an opaque PermissionContainer for a node, with one default for online sources and one
 * asynchronous default keyed by UUID and server. The two hasPermission forms check either a source
 * or an offline UUID against it. require adapts a container into a class_2168 predicate, and
 * registerWithFallbackLevel derives both defaults from one numeric level.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import com.mojang.authlib.GameProfile;

import dev.architectury.injectables.annotations.ExpectPlatform;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import net.valvilor.acuatardisgadgets.util.helpers.fabric.ServerPermissionsHelperImpl;
import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.minecraft.server.MinecraftServer;

public class ServerPermissionsHelper {
    @ExpectPlatform
    public static boolean hasPermission(class_2172 source, PermissionContainer permission) {
        return ServerPermissionsHelperImpl.hasPermission(source, permission);
    }

    @ExpectPlatform
    public static CompletableFuture<Boolean> hasPermission(MinecraftServer server, UUID source, PermissionContainer permission) {
        return ServerPermissionsHelperImpl.hasPermission(server, source, permission);
    }

    public static Predicate<class_2168> require(PermissionContainer permission) {
        return source -> hasPermission(source, permission);
    }

    @ExpectPlatform
    public static PermissionContainer register(String node, Predicate<class_2172> onlineDefaultValueSupplier, BiFunction<UUID, MinecraftServer, CompletableFuture<Boolean>> offlineDefaultValueSupplier) {
        return ServerPermissionsHelperImpl.register(node, onlineDefaultValueSupplier, offlineDefaultValueSupplier);
    }

    public static PermissionContainer registerWithFallbackLevel(String node, int level) {
        // The online default asks the source's method_9259 for the level. The offline default gets
        // the player's level from method_3835, using a GameProfile named through EntityHelper, and
        // completes at once. For example, level 2 grants access when that lookup returns 2 or
        // more.
        return register(node, source -> source.method_9259(level), (uuid, server) -> {
            int playerLevel = server.method_3835(new GameProfile(uuid, EntityHelper.getPlayerNameFromUUID(server.method_30002(), uuid).getString()));
            return CompletableFuture.completedFuture(playerLevel >= level);
        });
    }

    public interface PermissionContainer {}
}
