// Stand-in for Minecraft ClientPlayNetworkHandler: the player list of the connected server, and command completions asked of it
// (packets to the server go to a sink that the start code sets).
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class class_634 {
    public final Map<UUID, class_640> playerList = new ConcurrentHashMap<>();
    /**
     * Packets go nowhere until the sink is set; Minecraft sends them over its connection.
     */
    public Consumer<Object> sink = p -> {};
    private int completionId;
    private CompletableFuture<Suggestions> pendingCompletion;

    public class_640 method_2871(UUID uuid) { return playerList.get(uuid); } // getPlayerListEntry

    // Asks the server to complete a partly typed command, as the chat screen does; the answer comes in method_11081.
    public CompletableFuture<Suggestions> requestCompletions(String partialCommand) {
        pendingCompletion = new CompletableFuture<>();
        sink.accept(new class_2805(++completionId, partialCommand));
        return pendingCompletion;
    }

    public void method_11081(class_2639 packet) { // onCommandSuggestions: only the answer to the latest request counts
        if (packet.completionId() == completionId) pendingCompletion.complete(packet.suggestions());
    }
}
