// Stand-in for Forge EventBus: IEventBus. A listener's event type is read from the lambda or method reference itself.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Listener<T> listener);
    /** Returns whether the event ended up canceled. */
    boolean post(Event event);

    /** Serializable so the bus can read the event type a lambda or method reference was made for. */
    @FunctionalInterface
    interface Listener<T extends Event> extends Consumer<T>, Serializable {}
}
