// Stand-in for Minecraft RequestCommandCompletionsC2SPacket: the client asks the server to complete a partly typed command.
package net.minecraft;

public record class_2805(int completionId, String partialCommand) {}
