// Stand-in for Minecraft WorldAccess: world events and the server of a world.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538, class_1945, class_1924 {
    void method_8444(class_1657 player, int event, class_2338 pos, int data);

    default void method_20290(int event, class_2338 pos, int data) {
        method_8444(null, event, pos, data);
    }

    MinecraftServer method_8503();
}
