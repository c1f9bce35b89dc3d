// Stand-in for Architectury API: EventBuses (mod id -> Forge mod event bus).
package dev.architectury.platform.forge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraftforge.eventbus.api.IEventBus;

public final class EventBuses {
    private static final Map<String, IEventBus> BUSES = new ConcurrentHashMap<>();

    public static void registerModEventBus(String modId, IEventBus bus) {
        // A repeated mod id replaces the bus here; Architectury throws.
        BUSES.put(modId, bus);
    }
}
