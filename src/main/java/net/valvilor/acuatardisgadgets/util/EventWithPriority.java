/*
 * Adds a priority to listener registration; a registration without a priority uses priority 0.
 */
package net.valvilor.acuatardisgadgets.util;

import dev.architectury.event.Event;

public interface EventWithPriority<T> extends Event<T> {
    @Override
    default void register(T listener) {
        register(listener, 0);
    }

    void register(T listener, int priority);
}
