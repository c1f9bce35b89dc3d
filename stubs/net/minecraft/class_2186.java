// Stand-in for Minecraft EntityArgumentType: an entity typed as @s, @p, @a, @r, @e, a player name or a UUID, resolved on the server.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class class_2186 implements ArgumentType<class_2186.Selector> {
    public static final SimpleCommandExceptionType field_9863 = new SimpleCommandExceptionType(class_2561.method_48321("argument.entity.notfound.entity", "No entity was found"));
    public static final SimpleCommandExceptionType field_9856 = new SimpleCommandExceptionType(class_2561.method_48321("argument.entity.notfound.player", "No player was found"));
    public static final SimpleCommandExceptionType field_9864 = new SimpleCommandExceptionType(class_2561.method_48321("argument.player.toomany", "Only one player is allowed, but the provided selector allows more than one"));
    private static final SimpleCommandExceptionType TOO_MANY_ENTITIES = new SimpleCommandExceptionType(class_2561.method_48321("argument.entity.toomany", "Only one entity is allowed, but the provided selector allows more than one"));
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(class_2561.method_48321("argument.entity.invalid", "Invalid name or UUID"));

    public static class_2186 method_9309() {
        return new class_2186();
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        return new Selector(read(reader));
    }

    static String read(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            // Only bare @s, @p, @a, @r and @e are read here; a bracketed argument list such as
            // @e[type=...] is not parsed, although the game's entity argument accepts one.
            if (reader.canRead() && "spare".indexOf(reader.peek()) >= 0) reader.skip();
            else throw INVALID.createWithContext(reader);
        } else while (reader.canRead() && (Character.isLetterOrDigit(reader.peek()) || reader.peek() == '_' || reader.peek() == '-')) reader.skip();
        if (reader.getCursor() == start) throw INVALID.createWithContext(reader);
        return reader.getString().substring(start, reader.getCursor());
    }

    public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_1297> list = context.getArgument(name, Selector.class).entities(context.getSource());
        if (list.isEmpty()) throw field_9863.create();
        // This is checked only after resolving, so @a or @e passes when exactly one entity
        // matches, whereas the game rejects a selector that allows several targets for this
        // argument as soon as it is parsed.
        if (list.size() > 1) throw TOO_MANY_ENTITIES.create();
        return list.get(0);
    }

    // What was typed, resolved against a command source when the command runs.
    public record Selector(String text) {
        List<class_1297> entities(class_2168 source) {
            List<class_1297> list = new ArrayList<>();
            List<class_3222> players = source.method_9211().method_3760().method_14571();
            switch (text) {
                case "@s" -> {
                    if (source.method_9228() != null) list.add(source.method_9228());
                }
                case "@a" -> list.addAll(players);
                case "@p" -> players.stream().filter(p -> p.method_37908() == source.method_9225())
                        .min(Comparator.comparingDouble(p -> p.method_5707(source.method_9222()))).ifPresent(list::add);
                case "@r" -> {
                    if (!players.isEmpty()) list.add(players.get(source.method_9225().method_8409().method_43048(players.size())));
                }
                case "@e" -> source.method_9211().method_3738().forEach(w -> w.method_31592().method_31803().forEach(list::add));
                default -> {
                    for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(text)) list.add(p);
                    if (list.isEmpty() && text.length() == 36) try {
                        UUID id = UUID.fromString(text);
                        for (class_3218 w : source.method_9211().method_3738()) if (w.method_14190(id) != null) list.add(w.method_14190(id));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
            return list;
        }
    }
}
