// Stand-in for Minecraft: RegistryEntryList with its Direct and Named kinds (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public interface class_6885<T> extends Iterable<class_6880<T>> {
    List<class_6880<T>> entries();
    Optional<class_6862<T>> method_45925(); // getTagKey

    default Stream<class_6880<T>> method_40239() { return entries().stream(); } // stream
    default boolean method_40241(class_6880<T> e) { return entries().contains(e); } // contains
    default Optional<class_6880<T>> method_40243(class_5819 random) { // getRandom
        List<class_6880<T>> l = entries();
        return l.isEmpty() ? Optional.empty() : Optional.of(l.get(random.method_43048(l.size())));
    }
    default Iterator<class_6880<T>> iterator() { return entries().iterator(); }

    static <T> class_6886<T> method_40242(List<? extends class_6880<T>> entries) { return new class_6886<>(List.copyOf(entries)); } // of
    @SafeVarargs static <T> class_6886<T> method_40246(class_6880<T>... entries) { return new class_6886<>(List.of(entries)); } // of

    record class_6886<T>(List<class_6880<T>> entries) implements class_6885<T> { // Direct
        public Optional<class_6862<T>> method_45925() { return Optional.empty(); }
    }

    final class class_6888<T> implements class_6885<T> { // Named: bound to a tag, filled when tags load
        private final class_6862<T> tag;
        volatile List<class_6880<T>> entries = List.of();
        class_6888(class_6862<T> tag) { this.tag = tag; }
        public List<class_6880<T>> entries() { return entries; }
        public Optional<class_6862<T>> method_45925() { return Optional.of(tag); }
        /**
         * Minecraft's named list prints as NamedSet(tag)[entries] instead.
         */
        @Override public String toString() { return "Named(" + tag + ")" + entries; }
    }
}
