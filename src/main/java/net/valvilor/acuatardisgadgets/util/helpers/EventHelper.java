/*
 * Helpers for folding listener results and for keeping an ordered listener list behind a single
 * invoker. createWithPriority builds an EventWithPriorityImpl, which keeps its entries in a
 * persistent sorted set plus a listener-to-entry map and rebuilds its invoker after every
 * register, unregister or clear. With exactly one entry the invoker returns that listener itself.
 * Otherwise it hands the ordered stream of listeners to the caller's wrapper, which can combine
 * them with firstTrue or firstOptionalWithValue. toResult maps a class_1269 onto an Architectury
 * EventResult.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import com.google.common.base.Suppliers;

import dev.architectury.event.EventResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.util.EventWithPriority;
import net.minecraft.class_1269;

import org.jetbrains.annotations.NotNull;
import org.pcollections.PSet;
import org.pcollections.TreePSet;

public class EventHelper {
    /**
     * Folds with ||, so once a listener yields true the getter is not applied to later listeners,
     * though the stream is still walked to its end; an empty stream gives false.
     */
    public static <T> Boolean firstTrue(Stream<T> events, Function<T, Boolean> valueGetter) {
        return events.reduce(
                false,
                (lhs, rhs) -> lhs || valueGetter.apply(rhs),
                (lhs, rhs) -> lhs || rhs
        );
    }

    /**
     * Keeps the first non-empty Optional in stream order; Optional.or is lazy, so no later getter
     * runs once a value is found, and an empty stream gives Optional.empty().
     */
    public static <R, T> Optional<R> firstOptionalWithValue(Stream<T> events, Function<T, Optional<R>> valueGetter) {
        return events.reduce(
                Optional.empty(),
                (lhs, rhs) -> lhs.or(() -> valueGetter.apply(rhs)),
                (lhs, rhs) -> lhs.or(() -> rhs)
        );
    }

    public static <T> EventWithPriority<T> createWithPriority(Function<Stream<T>, T> wrapper) {
        return new EventWithPriorityImpl<>(wrapper);
    }

    public static EventResult toResult(class_1269 result) {
        return switch (result) {
            // These three constants stop further listeners with true, field_5811 lets them
            // continue, field_5814 stops with false, and any other constant is decided by
            // method_23665.
            case field_5812, field_21466, field_33562 -> EventResult.interruptTrue();
            case field_5811 -> EventResult.pass();
            case field_5814 -> EventResult.interruptFalse();
            default -> result.method_23665() ? EventResult.interruptTrue() : EventResult.interruptFalse();
        };
    }

    private static class EventWithPriorityImpl<T> implements EventWithPriority<T> {
        private final Function<Stream<T>, T> wrapper;
        private Supplier<T> invoker;
        private PSet<EventEntry<T>> events = TreePSet.empty();
        private final Map<T, EventEntry<T>> eventLookup = new HashMap<>();

        public EventWithPriorityImpl(Function<Stream<T>, T> wrapper) {
            this.wrapper = wrapper;
            update();
        }

        private void update() {
            if (events.size() == 1) {
                // Memoizing is harmless here because update replaces this supplier after every
                // change to the set.
                invoker = Suppliers.memoize(() -> events.stream().findAny().get().listener());
            } else {
                // Streams the entries on each invoker() call in compareTo order, so lower
                // priorities come first; with zero entries the wrapper receives an empty stream.
                invoker = () -> wrapper.apply(events.stream().map(EventEntry::listener));
            }
        }

        @Override
        public T invoker() {
            return invoker.get();
        }

        public void unregister(T listener) {
            // Removes the exact entry stored at registration, since the TreePSet finds entries
            // through compareTo rather than through the map.
            EventEntry<T> entry = eventLookup.remove(listener);
            if (entry != null) {
                events = events.minus(entry);
            }
            update();
        }

        public boolean isRegistered(T listener) {
            return eventLookup.containsKey(listener);
        }

        public void clearListeners() {
            eventLookup.clear();
            events = TreePSet.empty();
            update();
        }

        @Override
        public void register(T listener, int priority) {
            EventEntry<T> entry = new EventEntry<>(listener, priority);

            events = events.plus(entry);
            eventLookup.put(listener, entry);

            update();
        }

        public record EventEntry<T>(T listener, int priority) implements Comparable<EventEntry<T>> {

            @Override
            public int compareTo(@NotNull EventEntry<T> other) {
                // Two entries for the same listener object compare as equal whatever their
                // priorities.
                if (this == other || this.listener == other.listener) return 0;

                // Ascending priority, for example an entry with priority 0 sorts before one with
                // priority 10.
                int comp = Integer.compare(this.priority, other.priority);
                if (comp != 0) return comp;

                // Ties on priority fall back to hash codes, then to identity hash codes; only when
                // both are equal does it fall through to -1.
                int hash = Integer.compare(this.listener.hashCode(), other.listener.hashCode());
                if (hash != 0) return hash;
                hash = Integer.compare(System.identityHashCode(this.listener), System.identityHashCode(other.listener));
                if (hash != 0) return hash;

                // distinct listeners must never compare as equal
                return -1;
            }
        }
    }
}
