// Stand-in for the Doctor Who Mod: TardisDimensionArgumentType, a TARDIS id typed in a command, resolved to its world.
package net.drgmes.dwm.commands.types;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import java.util.stream.StreamSupport;
import net.drgmes.dwm.DWM;
import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.drgmes.dwm.utils.helpers.DimensionHelper;
import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.minecraft.class_3218;

public class TardisDimensionArgumentType implements ArgumentType<String> {
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(DWM.TEXTS.ARGUMENT_INVALID_TARDIS);

    @Override
    public String parse(StringReader reader) {
        return reader.readUnquotedString();
    }

    public static class_3218 getDimensionArgument(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_3218 world = DimensionHelper.getModWorld(context.getArgument(name, String.class), context.getSource().method_9211());
        if (world == null) throw INVALID.create();
        return world;
    }

    // The ids of the TARDIS worlds of the server.
    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return context.getSource() instanceof class_2168 source ? class_2172.method_9264(StreamSupport.stream(source.method_9211().method_3738().spliterator(), false)
                .filter(w -> TardisStateManager.get(w).isPresent()).map(w -> w.method_27983().method_29177().method_12832()), builder) : Suggestions.empty();
    }
}
