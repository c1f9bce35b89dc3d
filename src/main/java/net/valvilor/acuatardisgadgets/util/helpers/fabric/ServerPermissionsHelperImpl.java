/*
 * Checks permissions either for a command source or for a player known only by UUID. When the
 * fabric-permissions-api-v0 mod is loaded, it is consulted; otherwise the container's default
 * suppliers decide. register builds a FabricPermissionContainer, and the generic overloads accept
 * only that record type, answering false for any other container.
 */
package net.valvilor.acuatardisgadgets.util.helpers.fabric;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.valvilor.acuatardisgadgets.util.helpers.ServerPermissionsHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_2172;
import net.minecraft.server.MinecraftServer;

public class ServerPermissionsHelperImpl {
  private static final String FABRIC_PERMISSION_API = "fabric-permissions-api-v0";

  public static boolean hasPermission(
      class_2172 source, ServerPermissionsHelper.PermissionContainer permission) {
    if (permission instanceof FabricPermissionContainer c) {
      return hasPermission(source, c);
    }
    return false;
  }

  public static boolean hasPermission(class_2172 source, FabricPermissionContainer permission) {
    if (FabricLoader.getInstance().isModLoaded(FABRIC_PERMISSION_API)) {
      // The online default is evaluated before the check and passed in as the value used when the
      // API holds nothing for the node.
      return Permissions.check(
          source, permission.node, permission.onlineDefaultValueSupplier.test(source));
    }
    return permission.onlineDefaultValueSupplier.test(source);
  }

  public static CompletableFuture<Boolean> hasPermission(
      MinecraftServer server,
      UUID source,
      ServerPermissionsHelper.PermissionContainer permission) {
    if (permission instanceof FabricPermissionContainer c) {
      return hasPermission(server, source, c);
    }
    return CompletableFuture.completedFuture(false);
  }

  public static CompletableFuture<Boolean> hasPermission(
      MinecraftServer server, UUID source, FabricPermissionContainer permission) {
    // orElse evaluates its argument eagerly, so the offline supplier is applied and joined on
    // every lookup, even when the node has a stored value.
    if (FabricLoader.getInstance().isModLoaded(FABRIC_PERMISSION_API)) {
      // Undefined permission states fall back to the offline default, resolved on the worker executor.
      return Permissions.getPermissionValue(source, permission.node)
          .thenApplyAsync(
              state ->
                  state.orElse(permission.offlineDefaultValueSupplier.apply(source, server).join()),
              class_156.method_18349());
    }
    // Without the mod, the offline supplier's future is returned as is, so it completes on
    // whatever executor that supplier uses.
    return permission.offlineDefaultValueSupplier.apply(source, server);
  }

  public static ServerPermissionsHelper.PermissionContainer register(
      String node,
      Predicate<class_2172> onlineDefaultValueSupplier,
      BiFunction<UUID, MinecraftServer, CompletableFuture<Boolean>> offlineDefaultValueSupplier) {
    // For example, node "locate" becomes "acuatardisgadgets.locate", the full node that both
    // checks look up.
    return new FabricPermissionContainer(
        "acuatardisgadgets." + node, onlineDefaultValueSupplier, offlineDefaultValueSupplier);
  }

  /**
   * Holds the full node and two defaults: a predicate for sources present on the server, and an
   * async function of UUID and server for offline checks.
   */
  public record FabricPermissionContainer(
      String node,
      Predicate<class_2172> onlineDefaultValueSupplier,
      BiFunction<UUID, MinecraftServer, CompletableFuture<Boolean>> offlineDefaultValueSupplier)
      implements ServerPermissionsHelper.PermissionContainer {}
}
