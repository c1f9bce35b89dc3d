/*
 * Two events that bracket a data pack reload. START receives the server and the resources, and END
 * also receives a success flag. Each invoker calls every listener in list order with no early
 * exit, and neither returns a value.
 */
package net.valvilor.acuatardisgadgets.callback.vanilla;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import java.util.List;

import net.minecraft.class_6860;
import net.minecraft.server.MinecraftServer;

public interface DatapackReloadEvents {
	Event<Start> START = EventFactory.of((List<Start> events) -> (server, resources) -> {
		for (var event : events) event.startDataPackReload(server, resources);
	});
	
	/**
	 * END listeners run even when success is false, so any listener that depends on the new
	 * resources must check the flag itself.
	 */
	Event<End> END = EventFactory.of((List<End> events) -> (server, resources, success) -> {
		for (var event : events) event.endDataPackReload(server, resources, success);
	});
	
	@FunctionalInterface
	interface Start {
		void startDataPackReload(MinecraftServer server, class_6860 resources);
	}
	
	@FunctionalInterface
    interface End {
        void endDataPackReload(MinecraftServer server, class_6860 serverResources, boolean success);
    }
}
