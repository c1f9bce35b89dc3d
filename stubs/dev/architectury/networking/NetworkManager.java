// Stand-in for Architectury API: NetworkManager; in-process delivery between the server and the one client of this JVM.
package dev.architectury.networking;

import dev.architectury.networking.fabric.NetworkManagerImpl;
import dev.architectury.networking.transformers.PacketTransformer;
import java.util.List;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class NetworkManager {
    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver receiver) {
        registerReceiver(side, id, List.of(), receiver);
    }

    public static void registerReceiver(Side side, class_2960 id, List<PacketTransformer> transformers, NetworkReceiver receiver) {
        NetworkManagerImpl.registerReceiver(side, id, PacketTransformer.concat(transformers), receiver);
    }

    public static void sendToPlayer(class_3222 player, class_2960 id, class_2540 buf) { NetworkManagerImpl.sendToPlayer(player, id, buf); }
    public static void sendToServer(class_2960 id, class_2540 buf) { NetworkManagerImpl.sendToServer(id, buf); }

    public enum Side { S2C, C2S }

    @FunctionalInterface
    public interface NetworkReceiver { void receive(class_2540 buf, PacketContext context); }

    /**
     * Only getPlayer is offered here, while Architectury's packet context also has queue and
     * getEnvironment.
     */
    public interface PacketContext {
        class_1657 getPlayer();
    }
}
