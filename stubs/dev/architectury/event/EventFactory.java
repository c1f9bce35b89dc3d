// Stand-in for Architectury API: EventFactory (only what acuatardisgadgets calls).
package dev.architectury.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class EventFactory {
    public static <T> Event<T> of(Function<List<T>, T> function) {
        return new Event<>() {
            private final List<T> listeners = new CopyOnWriteArrayList<>();
            private T invoker;
            public T invoker() { if (invoker == null) invoker = function.apply(listeners); return invoker; }
            public void register(T l) { listeners.add(l); invoker = null; }
            public void unregister(T l) { listeners.remove(l); invoker = null; }
            public boolean isRegistered(T l) { return listeners.contains(l); }
            public void clearListeners() { listeners.clear(); invoker = null; }
        };
    }

    /** Calls listeners in order until one interrupts; its result is the answer, else pass. */
    public static <T> EventResult firstInterrupt(List<T> listeners, Function<T, EventResult> call) {
        for (T l : listeners) { EventResult r = call.apply(l); if (r.interruptsFurtherEvaluation()) return r; }
        return EventResult.pass();
    }
}
