// Stand-in for Forge EventBus: the event bus (listeners in order of registration).
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private record Entry(Class<?> type, Consumer<Event> handler) {}
    private final List<Entry> listeners = new CopyOnWriteArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Listener<T> listener) {
        listeners.add(new Entry(eventType(listener), e -> ((Consumer<Event>) (Consumer<?>) listener).accept(e)));
    }

    @Override
    public boolean post(Event event) {
        // Only registration order counts here; Forge's bus runs listeners by priority first.
        for (Entry e : listeners) if (!event.isCanceled() && e.type().isInstance(event)) e.handler().accept(event);
        return event.isCanceled();
    }

    private static Class<?> eventType(Object lambda) {
        try {
            Method m = lambda.getClass().getDeclaredMethod("writeReplace");
            m.setAccessible(true);
            // Only lambdas and method references register here, since the type comes from their
            // serialized form.
            String sig = ((SerializedLambda) m.invoke(lambda)).getInstantiatedMethodType();
            return Class.forName(sig.substring(2, sig.indexOf(';')).replace('/', '.'), false, lambda.getClass().getClassLoader());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot tell the event type of listener " + lambda, e);
        }
    }
}
