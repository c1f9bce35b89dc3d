// Stand-in for Architectury API: LifecycleEvent (only what acuatardisgadgets calls; the host fires SERVER_STARTED).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTED = EventFactory.of(ls -> server -> ls.forEach(l -> l.stateChanged(server)));

    interface InstanceState<T> { void stateChanged(T instance); }
    interface ServerState extends InstanceState<MinecraftServer> {}
}
