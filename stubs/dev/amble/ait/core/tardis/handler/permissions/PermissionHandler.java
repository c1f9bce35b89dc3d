// Stand-in for the AIT mod: PermissionHandler; with no owner everyone may, else the owner and those granted a permission.
package dev.amble.ait.core.tardis.handler.permissions;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_3222;

public class PermissionHandler {
    public UUID owner;
    public final Map<UUID, Set<Permission>> granted = new ConcurrentHashMap<>();

    public boolean check(class_3222 player, Permission permission) {
        UUID id = player.method_5667();
        return owner == null || owner.equals(id) || granted.getOrDefault(id, Set.of()).contains(permission);
    }
}
