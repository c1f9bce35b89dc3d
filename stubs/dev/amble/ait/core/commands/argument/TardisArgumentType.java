// Stand-in for the AIT mod: TardisArgumentType, a command argument naming a TARDIS by its id.
package dev.amble.ait.core.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import dev.amble.ait.core.tardis.ServerTardis;
import dev.amble.ait.core.tardis.manager.ServerTardisManager;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_2168;
import net.minecraft.class_2172;

public class TardisArgumentType implements ArgumentType<UUID> {
    private static final DynamicCommandExceptionType INVALID = new DynamicCommandExceptionType(id -> () -> "Invalid TARDIS id: " + id),
            UNKNOWN = new DynamicCommandExceptionType(id -> () -> "No TARDIS with id " + id);

    public static TardisArgumentType tardis() { return new TardisArgumentType(); }

    public static ServerTardis getTardis(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        UUID id = context.getArgument(name, UUID.class);
        ServerTardis tardis = ServerTardisManager.getInstance().get(id);
        if (tardis == null || tardis.world().method_8503() != context.getSource().method_9211()) throw UNKNOWN.create(id);
        return tardis;
    }

    @Override
    public UUID parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text = reader.readUnquotedString();
        try {
            return UUID.fromString(text);
        } catch (IllegalArgumentException e) {
            reader.setCursor(start);
            throw INVALID.createWithContext(reader, text);
        }
    }

    // The ids of the TARDISes loaded on the server.
    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return class_2172.method_9264(ServerTardisManager.getInstance().lookup().entrySet().stream().filter(e -> e.getValue().left().isPresent()).map(e -> e.getKey().toString()), builder);
    }
}
