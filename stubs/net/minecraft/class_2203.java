// Stand-in for Minecraft NbtPathArgumentType with its NbtPath: paths like a.b[0].c, "quoted key", list[] and list[-1] over NBT.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class class_2203 implements ArgumentType<class_2203.class_2209> {
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(class_2561.method_48321("arguments.nbtpath.node.invalid", "Invalid NBT path element"));
    /**
     * The message is literal text, not the translatable one the game uses for this error.
     */
    private static final DynamicCommandExceptionType NOTHING_FOUND = new DynamicCommandExceptionType(p -> class_2561.method_43470("Found no elements matching " + p));

    public static class_2203 method_9360() {
        return new class_2203();
    }

    @Override
    public class_2209 parse(StringReader reader) throws CommandSyntaxException {
        return method_9362(reader);
    }

    public class_2209 method_9362(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        List<Function<class_2520, List<class_2520>>> nodes = new ArrayList<>();
        boolean first = true;
        // Compound filters such as {...} or [{...}] are not understood, and a path starting with {
        // fails as an invalid element, unlike the game's NBT path, which accepts these forms.
        while (reader.canRead() && reader.peek() != ' ') {
            if (reader.peek() == '[') {
                reader.skip();
                if (reader.canRead() && reader.peek() == ']') nodes.add(e -> e instanceof class_2499 l ? new ArrayList<>(l) : List.of());
                else {
                    int i = reader.readInt();
                    nodes.add(e -> e instanceof class_2499 l && (i < 0 ? l.size() + i : i) >= 0 && (i < 0 ? l.size() + i : i) < l.size() ? List.of(l.get(i < 0 ? l.size() + i : i)) : List.of());
                }
                reader.expect(']');
            } else {
                if (!first) reader.expect('.');
                String key;
                if (reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'')) key = reader.readString();
                else {
                    int s = reader.getCursor();
                    while (reader.canRead() && " \"'[]{}.".indexOf(reader.peek()) < 0) reader.skip();
                    key = reader.getString().substring(s, reader.getCursor());
                }
                if (key.isEmpty()) throw INVALID.createWithContext(reader);
                nodes.add(e -> e instanceof class_2487 c && c.method_10545(key) ? List.of(c.method_10580(key)) : List.of());
            }
            first = false;
        }
        if (nodes.isEmpty()) throw INVALID.createWithContext(reader);
        return new class_2209(reader.getString().substring(start, reader.getCursor()), nodes);
    }

    public static class class_2209 {
        private final String text;
        private final List<Function<class_2520, List<class_2520>>> nodes;

        class_2209(String text, List<Function<class_2520, List<class_2520>>> nodes) {
            this.text = text;
            this.nodes = nodes;
        }

        public List<class_2520> method_9366(class_2520 root) throws CommandSyntaxException {
            List<class_2520> current = List.of(root);
            for (Function<class_2520, List<class_2520>> node : nodes) {
                List<class_2520> next = new ArrayList<>();
                for (class_2520 e : current) next.addAll(node.apply(e));
                current = next;
            }
            if (current.isEmpty()) throw NOTHING_FOUND.create(text);
            return current;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
