/*
 * Event that asks listeners for a text description of a dimension key. The invoker queries them in
 * list order and returns the first non-empty Optional, so a listener with nothing to say should
 * return an empty Optional to let the next one answer.
 */
package net.valvilor.acuatardisgadgets.callback;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import java.util.List;
import java.util.Optional;

import net.valvilor.acuatardisgadgets.util.helpers.EventHelper;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_5321;

public interface DimensionDescriptionCallback {
	Event<DimensionDescriptionCallback> EVENT = EventFactory.of((List<DimensionDescriptionCallback> events) -> 
		(dimension) -> EventHelper.firstOptionalWithValue(events.stream(), e -> e.getName(dimension)));
	
	Optional<class_2561> getName(class_5321<class_1937> dimension);
}
