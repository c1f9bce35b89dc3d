// Stand-in for Minecraft UuidArgumentType: a UUID typed in its hyphenated form.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.UUID;

public class class_5242 implements ArgumentType<UUID> {
    private static final SimpleCommandExceptionType INVALID_UUID = new SimpleCommandExceptionType(class_2561.method_48321("argument.uuid.invalid", "Invalid UUID"));

    public static class_5242 method_27643() {
        return new class_5242();
    }

    public static UUID method_27645(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, UUID.class);
    }

    @Override
    public UUID parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && "0123456789abcdefABCDEF-".indexOf(reader.peek()) >= 0) reader.skip();
        String s = reader.getString().substring(start, reader.getCursor());
        // Only the 36-character hyphenated form passes here; Minecraft takes any run
        // UUID.fromString accepts, such as 1-2-3-4-5.
        if (s.length() == 36 && s.split("-").length == 5) try {
            return UUID.fromString(s);
        } catch (IllegalArgumentException ignored) {
        }
        reader.setCursor(start);
        throw INVALID_UUID.createWithContext(reader);
    }
}
