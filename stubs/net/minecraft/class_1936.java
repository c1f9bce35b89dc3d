// Stand-in for Minecraft WorldAccess: world events, game events, sounds, randomness and the server of a world.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538, class_1945, class_1924 {
    void method_8444(class_1657 player, int event, class_2338 pos, int data);

    default void method_20290(int event, class_2338 pos, int data) {
        method_8444(null, event, pos, data);
    }

    void method_43276(class_5712 event, class_2338 pos, class_5712.class_7397 emitter);

    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    class_5819 method_8409();

    MinecraftServer method_8503();
}
