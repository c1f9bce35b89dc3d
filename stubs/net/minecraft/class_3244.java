// Stand-in for Minecraft ServerPlayNetworkHandler: the server end of a player's connection; packets go to a sink (the in-process client, or a list).
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class class_3244 {
    public static final double field_37280 = 36.0;
    public final List<Object> sent = new CopyOnWriteArrayList<>();
    public Consumer<Object> sink = sent::add;

    public void method_14364(Object packet) {
        sink.accept(packet);
    }

    // Packets the server sends that have no class of their own here.
    public record OpenScreen(int syncId, class_3917<?> type, class_2561 title) {}

    public record Message(class_2561 text, boolean overlay) {}

    public record Property(int syncId, int id, int value) {}

    public record Slot(int syncId, int slot, class_1799 stack) {}
}
