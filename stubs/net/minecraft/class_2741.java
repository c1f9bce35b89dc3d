// Stand-in for Minecraft Properties (block state properties) with the Property type itself nested as class_2769.
package net.minecraft;

import java.util.List;

public class class_2741 {
    public static final class_2769<class_2350> field_12525 = new class_2769<>("facing", List.of(class_2350.values()));
    public static final class_2769<class_2350> field_12481 = new class_2769<>("facing", List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));

    // Property: a named state variable with its allowed values.
    public static class class_2769<T extends Comparable<T>> {
        public final String name;
        public final List<T> values;

        public class_2769(String name, List<T> values) {
            this.name = name;
            this.values = values;
        }

        public static <E extends Enum<E>> class_2769<E> of(String name, Class<E> type) {
            return new class_2769<>(name, List.of(type.getEnumConstants()));
        }

        @Override
        public String toString() {
            return name + values;
        }
    }
}
