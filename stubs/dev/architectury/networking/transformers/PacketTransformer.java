// Stand-in for Architectury API: PacketTransformer (rewrites a packet into parts on send and back on receipt).
package dev.architectury.networking.transformers;

import dev.architectury.networking.NetworkManager;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.class_2540;

public interface PacketTransformer {
    /**
     * Unlike Architectury, neither method here receives the side or the packet id.
     */
    void outbound(class_2540 buf, Consumer<class_2540> sink);
    void inbound(class_2540 buf, NetworkManager.PacketContext context, Consumer<class_2540> sink);

    /** Outbound in list order, inbound in reverse order. */
    static PacketTransformer concat(List<? extends PacketTransformer> list) {
        PacketTransformer result = new PacketTransformer() {
            public void outbound(class_2540 buf, Consumer<class_2540> sink) { sink.accept(buf); }
            public void inbound(class_2540 buf, NetworkManager.PacketContext ctx, Consumer<class_2540> sink) { sink.accept(buf); }
        };
        for (PacketTransformer t : list) {
            PacketTransformer first = result;
            result = new PacketTransformer() {
                public void outbound(class_2540 buf, Consumer<class_2540> sink) { first.outbound(buf, b -> t.outbound(b, sink)); }
                public void inbound(class_2540 buf, NetworkManager.PacketContext ctx, Consumer<class_2540> sink) { t.inbound(buf, ctx, b -> first.inbound(b, ctx, sink)); }
            };
        }
        return result;
    }
}
