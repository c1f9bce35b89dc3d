// Stand-in for Minecraft CommandManager: the server's Brigadier dispatcher (vanilla's reload command, then commands registered through the registration event) and running a command line.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import java.util.List;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 access) {
        // reload (op level 2): the server reloads its data packs (every pack on the class path here); a failure is reported.
        dispatcher.register(method_9247("reload").requires(s -> s.method_9259(2)).executes(c -> {
            c.getSource().method_9226(() -> class_2561.method_43470("Reloading!"), true);
            c.getSource().method_9211().method_29439(List.of()).exceptionally(t -> {
                c.getSource().method_9213(class_2561.method_43470("Reload failed; keeping old data"));
                return null;
            });
            return 0;
        }));
        CommandRegistrationEvent.EVENT.invoker().register(dispatcher, access, environment);
    }

    public CommandDispatcher<class_2168> method_9235() { // getDispatcher
        return dispatcher;
    }

    // Runs a command line (a leading slash is dropped); errors go to the source as error messages.
    public int method_44252(class_2168 source, String command) {
        try {
            // Syntax errors give only the message here; Minecraft also shows the failed input with
            // a marker.
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public enum class_5364 { field_25421 }
}
