// Stand-in for Mojang Brigadier: CommandDispatcher, the command tree that parses, executes and completes lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Unlike Brigadier's dispatcher, this one has no redirects, forks or result consumer, so execute
 * runs at most one command, once.
 */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(() -> "Unknown or incomplete command, see below for error");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(() -> "Incorrect argument for command");
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(() -> "Expected whitespace to end one argument, but found trailing data");
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), new CommandContext<>(source));
    }

    // Tries every child that matches here and that the source may use; keeps the parse that read furthest.
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader input, CommandContext<S> context) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(input)) {
            if (!child.canUse(context.getSource())) continue;
            StringReader reader = new StringReader(input);
            CommandContext<S> parsed;
            try {
                parsed = child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') throw EXPECTED_SEPARATOR.createWithContext(reader);
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            ParseResults<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, parsed);
            } else result = new ParseResults<>(parsed, child, reader, List.of(), node, input.getCursor());
            if (best == null || result.rank() < best.rank()) best = result;
        }
        return best != null ? best : new ParseResults<>(context, node, input, errors, null, 0);
    }

    public int execute(String command, S source) throws CommandSyntaxException {
        return execute(parse(command, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.reader.canRead())
            throw parse.exceptions.size() == 1 ? parse.exceptions.get(0) : (parse.node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(parse.reader);
        if (parse.node.getCommand() == null) throw UNKNOWN_COMMAND.createWithContext(parse.reader);
        return parse.node.getCommand().run(parse.context);
    }

    // Completions of the last word of a parsed line: when it was read in full, of every node that could stand there,
    // else of the children of the last node read; each usable child suggests (literals by prefix, arguments through their provider).
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        boolean whole = !parse.reader.canRead() && parse.parent != null;
        CommandNode<S> parent = whole ? parse.parent : parse.node;
        int start = whole ? parse.start : parse.reader.getCursor() + (parse.reader.canRead() && parse.reader.peek() == ' ' ? 1 : 0);
        List<CompletableFuture<Suggestions>> all = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            // Brigadier does not filter completion children by requirement; this stub skips
            // children the source may not use.
            if (!child.canUse(parse.context.getSource())) continue;
            try {
                all.add(child.listSuggestions(parse.context, new SuggestionsBuilder(parse.reader.getString(), start)));
            } catch (CommandSyntaxException e) {
                all.add(Suggestions.empty());
            }
        }
        return CompletableFuture.allOf(all.toArray(CompletableFuture[]::new)).thenApply(v -> new Suggestions(all.stream().flatMap(f -> f.join().getList().stream()).distinct().sorted().toList()));
    }
}
