// Stand-in for Minecraft DimensionArgumentType: a world id typed in a command, resolved to the server's world.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * With no listSuggestions override, this stub offers no world ids while a command is typed;
 * Minecraft's DimensionArgumentType suggests the known world ids.
 */
public class class_2181 implements ArgumentType<class_2960> {
    private static final DynamicCommandExceptionType INVALID_DIMENSION = new DynamicCommandExceptionType(id -> class_2561.method_43470("Unknown dimension '" + id + "'"));
    private static final SimpleCommandExceptionType INVALID_ID = new SimpleCommandExceptionType(class_2561.method_48321("argument.id.invalid", "Invalid ID"));

    public static class_2181 method_9288() {
        return new class_2181();
    }

    // Reads an identifier (namespace:path) up to the next character that cannot be in one.
    static class_2960 readId(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_.-:/".indexOf(reader.peek()) >= 0) reader.skip();
        class_2960 id = class_2960.method_12829(reader.getString().substring(start, reader.getCursor()));
        if (id == null || reader.getCursor() == start) {
            reader.setCursor(start);
            throw INVALID_ID.createWithContext(reader);
        }
        return id;
    }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        return readId(reader);
    }

    public static class_3218 method_9289(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_2960 id = context.getArgument(name, class_2960.class);
        class_3218 world = context.getSource().method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, id));
        if (world == null) throw INVALID_DIMENSION.create(id);
        return world;
    }
}
