// Stand-in for Minecraft CommandSuggestionsS2CPacket: the server's completions for one request of the client.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;

public record class_2639(int completionId, Suggestions suggestions) {}
