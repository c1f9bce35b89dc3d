// Stand-in for the TARDIS Mod: TardisArgument, a command argument naming a TARDIS by its interior world id.
package net.tardis.mod.commands.args;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import java.util.stream.StreamSupport;
import net.minecraft.*;
import net.tardis.mod.cap.level.ITardisLevel;
import net.tardis.mod.cap.level.TardisCap;

public class TardisArgument implements ArgumentType<class_2960> {
    private static final DynamicCommandExceptionType UNKNOWN = new DynamicCommandExceptionType(id -> () -> "No TARDIS with interior " + id);

    @Override
    public class_2960 parse(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return new class_2960(reader.getString().substring(start, reader.getCursor()));
    }

    public static ITardisLevel getTardis(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_2960 id = context.getArgument(name, class_2960.class);
        class_3218 level = context.getSource().method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, id));
        TardisCap tardis = level == null ? null : TardisCap.get(level);
        if (tardis == null) throw UNKNOWN.create(id);
        return tardis;
    }

    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return context.getSource() instanceof class_2168 source ? class_2172.method_9264(StreamSupport.stream(source.method_9211().method_3738().spliterator(), false)
                .filter(w -> TardisCap.get(w) != null).map(w -> w.method_27983().method_29177().toString()), builder) : Suggestions.empty();
    }
}
