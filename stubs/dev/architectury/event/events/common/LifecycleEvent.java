// Stand-in for Architectury API: LifecycleEvent (only what acuatardisgadgets and the stand-in mods call; the host fires each).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    // Starting: the worlds exist, the server does not count as started yet. Stopping: before the server saves.
    Event<ServerState> SERVER_STARTING = EventFactory.of(ls -> server -> ls.forEach(l -> l.stateChanged(server)));
    Event<ServerState> SERVER_STARTED = EventFactory.of(ls -> server -> ls.forEach(l -> l.stateChanged(server)));
    Event<ServerState> SERVER_STOPPING = EventFactory.of(ls -> server -> ls.forEach(l -> l.stateChanged(server)));

    interface InstanceState<T> { void stateChanged(T instance); }
    interface ServerState extends InstanceState<MinecraftServer> {}
}
