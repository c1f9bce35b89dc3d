// Stand-in for Minecraft RegistryKeyArgumentType: an id typed in a command, as a key of a given registry, resolved against the server's registries.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

public class class_7079<T> implements ArgumentType<class_5321<T>> {
    private final class_5321<? extends class_2378<T>> registry;

    private class_7079(class_5321<? extends class_2378<T>> registry) {
        this.registry = registry;
    }

    public static <T> class_7079<T> method_41224(class_5321<? extends class_2378<T>> registry) {
        return new class_7079<>(registry);
    }

    @Override
    public class_5321<T> parse(StringReader reader) throws CommandSyntaxException {
        return class_5321.method_29179(registry, class_2181.readId(reader));
    }

    // The ids of the registry's entries.
    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Only a server command source gets ids here, and any other source gets none; Minecraft
        // asks whatever command source is present to list the registry's ids.
        return context.getSource() instanceof class_2168 source
                ? class_2172.method_9264(source.method_30497().method_30530(registry).method_10235().stream().map(class_2960::toString), builder) : Suggestions.empty();
    }

    @SuppressWarnings("unchecked")
    public static <T> class_6880.class_6883<T> method_43777(CommandContext<class_2168> context, String name, class_5321<class_2378<T>> registry, DynamicCommandExceptionType invalid) throws CommandSyntaxException {
        class_5321<T> key = context.getArgument(name, class_5321.class);
        if (!key.method_41185().equals(registry.method_29177())) throw invalid.create(key.method_29177());
        return context.getSource().method_30497().<T>method_30530(registry).method_40264(key).orElseThrow(() -> invalid.create(key.method_29177()));
    }
}
