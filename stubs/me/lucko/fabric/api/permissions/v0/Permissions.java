// Stand-in for fabric-permissions-api: Permissions, as when no permissions mod decides (the caller's default answers).
package me.lucko.fabric.api.permissions.v0;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_2172;

public final class Permissions {
    public static boolean check(class_2172 source, String permission, boolean defaultValue) {
        return getPermissionValue(source, permission).orElse(defaultValue);
    }

    /**
     * Always DEFAULT here, unlike the real API, which asks registered permission listeners.
     */
    public static TriState getPermissionValue(class_2172 source, String permission) { return TriState.DEFAULT; }

    public static CompletableFuture<TriState> getPermissionValue(UUID uuid, String permission) {
        return CompletableFuture.completedFuture(TriState.DEFAULT);
    }
}
