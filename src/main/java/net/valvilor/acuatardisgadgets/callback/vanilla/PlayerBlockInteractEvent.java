/*
 * Event for player block interactions. The invoker asks listeners in list order and returns the
 * first result that is not class_1269.field_5811, which skips all remaining listeners.
 */
package net.valvilor.acuatardisgadgets.callback.vanilla;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3965;

/** Called when a player interacts with a block.<br>
 * The first result other than PASS is used.
 */
public interface PlayerBlockInteractEvent {
	Event<PlayerBlockInteractEvent> EVENT = EventFactory.of((List<PlayerBlockInteractEvent> events) -> (player, level, hand, hitResult) -> {
		for (PlayerBlockInteractEvent event : events) {
			class_1269 result = event.interactionResult(player, level, hand, hitResult);
			
			// Listeners compare results by reference against the constant. A listener that returns
			// field_5811 passes control on to the next listener.
			if (result != class_1269.field_5811) {
				return result;
			}
		}
		// Reached when there are no listeners or when every listener returned field_5811.
		return class_1269.field_5811;
	});

	class_1269 interactionResult(class_1657 player, class_1937 level, class_1268 hand, class_3965 hitResult);
}
