// Stand-in for Minecraft ServerWorldProperties: the main world's properties, here its scheduled events.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5268 {
    private final class_236<MinecraftServer> events = new class_236<>();

    public class_236<MinecraftServer> method_143() {
        return events;
    }
}
