// Stand-in for Forge EventBus: the event bus (listeners by priority, then in order of registration).
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Entry(EventPriority priority, Class<?> type, Consumer<Event> handler) {}
    private final List<Entry> listeners = new CopyOnWriteArrayList<>();

    @Override
    public <T extends Event> void addListener(Listener<T> listener) { addListener(EventPriority.NORMAL, listener); }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Listener<T> listener) {
        add(priority, eventType(listener), e -> ((Consumer<Event>) (Consumer<?>) listener).accept(e));
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class;
        for (Method m : (statics ? (Class<?>) target : target.getClass()).getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            add(s.priority(), m.getParameterTypes()[0], e -> {
                try { m.invoke(statics ? null : target, e); }
                catch (InvocationTargetException x) { throw x.getCause() instanceof RuntimeException r ? r : new RuntimeException(x.getCause()); }
                catch (IllegalAccessException x) { throw new IllegalStateException(x); }
            });
        }
    }

    @Override
    public boolean post(Event event) {
        for (Entry e : listeners) if (!event.isCanceled() && e.type().isInstance(event)) e.handler().accept(event);
        return event.isCanceled();
    }

    private synchronized void add(EventPriority priority, Class<?> type, Consumer<Event> handler) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority().compareTo(priority) <= 0) i++;
        listeners.add(i, new Entry(priority, type, handler));
    }

    private static Class<?> eventType(Object lambda) {
        try {
            Method m = lambda.getClass().getDeclaredMethod("writeReplace");
            m.setAccessible(true);
            String sig = ((SerializedLambda) m.invoke(lambda)).getInstantiatedMethodType();
            return Class.forName(sig.substring(2, sig.indexOf(';')).replace('/', '.'), false, lambda.getClass().getClassLoader());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot tell the event type of listener " + lambda, e);
        }
    }
}
