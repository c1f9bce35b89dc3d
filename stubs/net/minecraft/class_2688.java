// Stand-in for Minecraft State: an owner plus one value for each of its properties; with() gives the canonical sibling state.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2688<O, S> {
    protected final O field_24739;
    final Map<class_2741.class_2769<?>, Comparable<?>> values;
    Map<Map<class_2741.class_2769<?>, Comparable<?>>, S> table;

    protected class_2688(O owner, Map<class_2741.class_2769<?>, Comparable<?>> values) {
        field_24739 = owner;
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2741.class_2769<T> property) {
        Object v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_24739);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2741.class_2769<T> property, V value) {
        if (!values.containsKey(property) || !property.values.contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + field_24739);
        Map<class_2741.class_2769<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        return table.get(next);
    }

    @Override
    public String toString() {
        return field_24739 + "" + values;
    }
}
