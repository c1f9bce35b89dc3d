package net.valvilor.acuatardisgadgets.tardis;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.util.helpers.EventHelper;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public interface TARDISCallbacks {
	
	/**
	 * Event to check if a dimension is a TARDIS dimension. True if any listener returns true
	 */
	Event<IsTARDISDimension> IS_TARDIS_DIMENSION = EventFactory.of(events -> dimension -> EventHelper.firstTrue(events.stream(), event -> event.isTARDISDimension(dimension)));
	
	/**
	 * Event to find any TARDIS from position in dimension
	 */
	Event<GetTARDIS> GET_TARDIS = EventFactory.of(events -> (world, pos) -> events.stream()
			.flatMap(finder -> finder.getTARDIS(world, pos)));
	
	/**
	 * Event to find any TARDIS from ItemStacks
	 */
	Event<GetTARDISFromItem> GET_TARDIS_FROM_ITEM = EventFactory.of(events -> (server, stack) -> events.stream()
			.flatMap(event -> event.getTARDIS(server, stack)));
	
	/**
	 * Event to get every TARDIS given the server
	 */
	Event<GetEveryTARDIS> GET_EVERY_TARDIS = EventFactory.of(events -> server -> events.stream()
			.flatMap(event -> event.getEveryTARDIS(server)));
	
	@FunctionalInterface
	interface IsTARDISDimension {
		boolean isTARDISDimension(class_1937 dimension);
	}
	
	@FunctionalInterface
	interface GetTARDIS {
		Stream<TARDIS> getTARDIS(class_3218 world, class_243 pos);
	}
	
	@FunctionalInterface
	interface GetTARDISFromItem {
		Stream<TARDIS> getTARDIS(MinecraftServer server, class_1799 stack);
	}
	
	@FunctionalInterface
	interface GetEveryTARDIS {
		Stream<TARDIS> getEveryTARDIS(MinecraftServer server);
	}
}
