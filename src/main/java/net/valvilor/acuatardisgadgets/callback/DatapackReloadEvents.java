/*
 * Declares two Architectury events that bracket a datapack reload, START before and END after.
 * Firing either one calls every registered listener in turn with the server and its resource
 * manager, and no listener can stop the rest.
 */
package net.valvilor.acuatardisgadgets.callback;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.CloseableResourceManager;

public interface DatapackReloadEvents {
    Event<Start> START = EventFactory.of(
            (events) -> (server, manager) -> events.forEach((event) -> event.startDataPackReload(server, manager)));
    /**
     * END also passes whether the reload succeeded, so listeners can tell a failed reload from a
     * completed one.
     */
    Event<End> END = EventFactory.of((events) -> (server, manager, success) ->
            events.forEach((event) -> event.endDataPackReload(server, manager, success)));

    @FunctionalInterface
    interface Start {
        void startDataPackReload(MinecraftServer server, CloseableResourceManager manager);
    }

    @FunctionalInterface
    interface End {
        void endDataPackReload(MinecraftServer server, CloseableResourceManager manager, boolean success);
    }
}
