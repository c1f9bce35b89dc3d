package net.valvilor.acuatardisgadgets.callback;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import java.util.List;
import java.util.Optional;

import net.valvilor.acuatardisgadgets.util.helpers.EventHelper;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_5321;

/** More detailed way of getting the name of a dimension.<br>
 * If multiple such events are registered, the first non-empty result will be used.
 */
@FunctionalInterface
public interface DimensionNameCallback {
	/**
	 * Listeners are tried in registration order. Later listeners are not asked once one returns a
	 * name.
	 */
	Event<DimensionNameCallback> EVENT = EventFactory.of((List<DimensionNameCallback> events) -> 
		(dimension) -> EventHelper.firstOptionalWithValue(events.stream(), e -> e.getName(dimension)));
	
	Optional<class_2561> getName(class_5321<class_1937> dimension);
}
