// Stand-in for Architectury API (Fabric side): NetworkManagerImpl, receivers and per-direction outbound transformers.
package dev.architectury.networking.fabric;

import dev.architectury.networking.NetworkManager;
import dev.architectury.networking.NetworkManager.Side;
import dev.architectury.networking.transformers.PacketTransformer;
import io.netty.buffer.Unpooled;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class NetworkManagerImpl {
    private static final Map<class_2960, PacketTransformer> S2C_TRANSFORMERS = new ConcurrentHashMap<>();
    private static final Map<class_2960, PacketTransformer> C2S_TRANSFORMERS = new ConcurrentHashMap<>();
    private static final Map<Side, Map<class_2960, Receiver>> RECEIVERS = Map.of(Side.S2C, new ConcurrentHashMap<>(), Side.C2S, new ConcurrentHashMap<>());
    private static final PacketTransformer NONE = PacketTransformer.concat(List.of());

    private record Receiver(PacketTransformer transformer, NetworkManager.NetworkReceiver receiver) {}

    public static java.util.Set<class_2960> receivers(Side side) { return RECEIVERS.get(side).keySet(); } // for the start's report

    /** A receiver also makes its transformer the outbound one for that packet direction in this JVM. */
    public static void registerReceiver(Side side, class_2960 id, PacketTransformer transformer, NetworkManager.NetworkReceiver receiver) {
        RECEIVERS.get(side).put(id, new Receiver(transformer, receiver));
        (side == Side.S2C ? S2C_TRANSFORMERS : C2S_TRANSFORMERS).put(id, transformer);
    }

    /** Reaches the in-process client only if its player is this player; other players have no client here. */
    public static void sendToPlayer(class_3222 player, class_2960 id, class_2540 buf) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null || !client.field_1724.method_5667().equals(player.method_5667())) return;
        deliver(Side.S2C, id, buf, client::execute, () -> class_310.method_1551().field_1724);
    }

    public static void sendToServer(class_2960 id, class_2540 buf) {
        class_310 client = class_310.method_1551();
        MinecraftServer server = client.method_1576();
        // Only a server in this JVM can get the packet, and with none this throws. Architectury
        // instead sends it over the client's connection to any server.
        if (server == null || client.field_1724 == null) throw new IllegalStateException("Client is not connected to a server");
        UUID uuid = client.field_1724.method_5667();
        deliver(Side.C2S, id, buf, r -> server.method_18858(server.method_16211(r)), () -> server.method_3760().method_14602(uuid)); // queued, as from the network
    }

    private static void deliver(Side side, class_2960 id, class_2540 buf, Consumer<Runnable> executor, Supplier<? extends class_1657> player) {
        NetworkManager.PacketContext ctx = player::get;
        class_2540 copy = new class_2540(Unpooled.copiedBuffer(buf));
        (side == Side.S2C ? S2C_TRANSFORMERS : C2S_TRANSFORMERS).getOrDefault(id, NONE).outbound(copy, part -> executor.accept(() -> {
            Receiver r = RECEIVERS.get(side).get(id);
            if (r != null && ctx.getPlayer() != null) r.transformer().inbound(part, ctx, b -> r.receiver().receive(b, ctx));
        }));
    }
}
