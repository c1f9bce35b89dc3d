// Stand-in for Minecraft ChunkTicketType: a named kind of chunk ticket whose arguments are told apart by a comparator.
package net.minecraft;

import java.util.Comparator;

public class class_3230<T> {
    private final String name;
    final Comparator<T> comparator;

    private class_3230(String name, Comparator<T> comparator) {
        this.name = name;
        this.comparator = comparator;
    }

    public static <T> class_3230<T> method_14291(String name, Comparator<T> comparator) {
        return new class_3230<>(name, comparator);
    }

    @Override
    public String toString() {
        return name;
    }
}
