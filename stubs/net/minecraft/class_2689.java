// Stand-in for Minecraft StateManager: every state of one owner (one per combination of property values) and its Builder.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class class_2689<O, S extends class_2688<O, S>> {
    private final List<S> states = new ArrayList<>();

    class_2689(O owner, List<class_2741.class_2769<?>> properties, BiFunction<O, Map<class_2741.class_2769<?>, Comparable<?>>, S> factory) {
        List<Map<class_2741.class_2769<?>, Comparable<?>>> combos = new ArrayList<>(List.of(Map.of()));
        for (class_2741.class_2769<?> p : properties) {
            List<Map<class_2741.class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2741.class_2769<?>, Comparable<?>> m : combos)
                for (Comparable<?> v : p.values) {
                    Map<class_2741.class_2769<?>, Comparable<?>> n = new HashMap<>(m);
                    n.put(p, v);
                    next.add(n);
                }
            combos = next;
        }
        Map<Map<class_2741.class_2769<?>, Comparable<?>>, S> table = new HashMap<>();
        for (Map<class_2741.class_2769<?>, Comparable<?>> m : combos) {
            S s = factory.apply(owner, m);
            s.table = table;
            table.put(m, s);
            states.add(s);
        }
    }

    public S method_11664() {
        return states.get(0);
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2741.class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2741.class_2769<?>... props) {
            // No duplicate or name check here, unlike Minecraft's builder, which throws on a
            // duplicate or badly named property.
            properties.addAll(List.of(props));
            return this;
        }

        public class_2689<O, S> method_11668(BiFunction<O, Map<class_2741.class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
