// Stand-in for Minecraft ServerPlayNetworkHandler: the server end of a player's connection; packets go to a sink (the in-process client, or a list);
// it answers the client's command completion requests.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class class_3244 {
    public static final double field_37280 = 36.0;
    public final List<Object> sent = new CopyOnWriteArrayList<>();
    public Consumer<Object> sink = sent::add;
    public final class_3222 field_14140; // player

    public class_3244(class_3222 player) {
        field_14140 = player;
    }

    public void method_14364(Object packet) {
        sink.accept(packet);
    }

    // onRequestCommandCompletions: the partly typed command (a leading slash dropped) is parsed as the player's command and completed.
    public void method_12059(class_2805 packet) {
        String command = packet.partialCommand().startsWith("/") ? packet.partialCommand().substring(1) : packet.partialCommand();
        CommandDispatcher<class_2168> dispatcher = field_14140.field_13995.method_3734().method_9235();
        // This runs on the calling thread; the real handler first moves onto the server thread.
        dispatcher.getCompletionSuggestions(dispatcher.parse(command, field_14140.method_5671())).thenAccept(s -> method_14364(new class_2639(packet.completionId(), s)));
    }

    // Packets the server sends that have no class of their own here.
    public record OpenScreen(int syncId, class_3917<?> type, class_2561 title) {}

    public record Message(class_2561 text, boolean overlay) {}

    public record Property(int syncId, int id, int value) {}

    public record Slot(int syncId, int slot, class_1799 stack) {}
}
