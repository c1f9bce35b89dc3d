// Stand-in for Minecraft ServerCommandSource: who runs a command (server console or an entity), where, with what permission level, and where its feedback goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final Consumer<class_2561> output;
    private final class_243 pos;
    private final class_3218 world;
    private final int level;
    private final MinecraftServer server;
    private final class_1297 entity;

    public class_2168(Consumer<class_2561> output, class_243 pos, class_3218 world, int level, String name, MinecraftServer server, class_1297 entity) {
        this.output = output;
        this.pos = pos;
        this.world = world;
        this.level = level;
        this.server = server;
        this.entity = entity;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3218 method_9225() {
        return world;
    }

    public class_243 method_9222() {
        return pos;
    }

    public class_1297 method_9228() {
        return entity;
    }

    public class_5455 method_30497() {
        return server.method_30611();
    }

    @Override
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /**
     * broadcastToOps is ignored and the feedback always reaches output; Minecraft also sends it to
     * operators when the flag is set.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get());
    }

    public void method_9213(class_2561 message) {
        output.accept(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061));
    }
}
