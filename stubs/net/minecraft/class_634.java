// Stand-in for Minecraft ClientPlayNetworkHandler: the player list of the connected server.
package net.minecraft;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_634 {
    public final Map<UUID, class_640> playerList = new ConcurrentHashMap<>();

    public class_640 method_2871(UUID uuid) { return playerList.get(uuid); } // getPlayerListEntry
}
