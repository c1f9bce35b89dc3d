// Stand-in for the Tardis Refined real-world-flight addon: FlightTracker, the TARDIS interiors whose exterior flies in the world.
package dev.jeryn.mc.rwf.common.entity;

import dev.architectury.event.events.common.LifecycleEvent;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

public class FlightTracker {
    private static final Set<class_5321<class_1937>> FLYING = ConcurrentHashMap.newKeySet();

    static {
        LifecycleEvent.SERVER_STOPPING.register(server -> FLYING.clear()); // the flights end with their server
    }

    public static boolean isFlying(class_5321<class_1937> tardis) {
        return FLYING.contains(tardis);
    }

    public static void setFlying(class_5321<class_1937> tardis, boolean flying) {
        if (flying) FLYING.add(tardis);
        else FLYING.remove(tardis);
    }
}
