// Stand-in for Mojang Brigadier: CommandNode, one literal (no type) or argument node of the command tree, and its suggestions.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final SuggestionProvider<S> suggestions;
    private Command<S> command;

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        this.suggestions = suggestions;
    }

    public Command<S> getCommand() {
        return command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    // A child of the same name is merged into the one already there.
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        if (old == null) return;
        if (node.command != null) old.command = node.command;
        node.getChildren().forEach(old::addChild);
    }

    // The literal spelled by the next word if there is one, else every argument child.
    public Collection<CommandNode<S>> getRelevantNodes(StringReader input) {
        String rest = input.getRemaining();
        int end = rest.indexOf(' ');
        CommandNode<S> literal = children.get(end < 0 ? rest : rest.substring(0, end));
        return literal != null && literal.type == null ? List.of(literal) : children.values().stream().filter(c -> c.type != null).toList();
    }

    public CommandContext<S> parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        if (type != null) return context.withArgument(name, type.parse(reader));
        // Brigadier checks that the literal is really there and throws a syntax error if not; this
        // stub only skips its length.
        reader.setCursor(reader.getCursor() + name.length());
        return context;
    }

    // A literal suggests its name if it starts with the word typed (any case); an argument asks its suggestion provider, if any, else its type.
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        if (type == null) return name.startsWith(builder.getRemaining().toLowerCase(Locale.ROOT)) ? builder.suggest(name).buildFuture() : Suggestions.empty();
        return suggestions == null ? type.listSuggestions(context, builder) : suggestions.getSuggestions(context, builder);
    }
}
