// Stand-in for Minecraft Timer: named events due at a game time, run in time order when processed.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_236<T> {
    private record Event<T>(long time, class_234<T> callback) {}

    private final Map<String, Event<T>> events = new ConcurrentHashMap<>();

    public void method_985(String name, long time, class_234<T> callback) {
        // This replaces any pending event with the same name, unlike the game's Timer, which keeps
        // events by both name and time.
        events.put(name, new Event<>(time, callback));
    }

    public void method_988(T server, long time) {
        while (true) {
            Map.Entry<String, Event<T>> next = null;
            for (Map.Entry<String, Event<T>> e : events.entrySet())
                if (e.getValue().time <= time && (next == null || e.getValue().time < next.getValue().time)) next = e;
            if (next == null) return;
            events.remove(next.getKey(), next.getValue());
            next.getValue().callback.method_974(server, this, time);
        }
    }
}
