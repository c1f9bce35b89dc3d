// Stand-in for Architectury API: SplitPacketTransformer (splits large packets into parts, joins them on receipt).
package dev.architectury.networking.transformers;

import dev.architectury.networking.NetworkManager;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.class_2540;

public class SplitPacketTransformer implements PacketTransformer {
    public static final int PART_SIZE = 1_000_000;
    private static final byte ONLY = 0, START = 1, PART = 2, END = 3;
    private final Map<UUID, class_2540> pending = new HashMap<>();

    @Override
    public void outbound(class_2540 buf, Consumer<class_2540> sink) {
        if (buf.readableBytes() <= PART_SIZE) { sink.accept(part(ONLY, buf, buf.readableBytes())); return; }
        for (boolean first = true; buf.readableBytes() > 0; first = false) {
            int n = Math.min(PART_SIZE, buf.readableBytes());
            sink.accept(part(first ? START : n == buf.readableBytes() ? END : PART, buf, n));
        }
    }

    private static class_2540 part(byte type, class_2540 from, int n) {
        class_2540 part = new class_2540(Unpooled.buffer(n + 1));
        part.writeByte(type);
        part.writeBytes(from, n);
        return part;
    }

    @Override
    public void inbound(class_2540 buf, NetworkManager.PacketContext context, Consumer<class_2540> sink) {
        UUID sender = context.getPlayer().method_5667();
        byte type = buf.readByte();
        if (type == ONLY) { sink.accept(buf); return; }
        if (type == START) { pending.put(sender, new class_2540(Unpooled.buffer().writeBytes(buf))); return; }
        class_2540 joined = pending.get(sender);
        if (joined == null) throw new IllegalStateException("Split packet part without a start");
        joined.writeBytes(buf);
        if (type == END) sink.accept(pending.remove(sender));
    }
}
