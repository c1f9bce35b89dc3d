/*
 * Event for player entity interactions that works like the block variant. Listeners are asked in
 * list order, and the first result other than class_1269.field_5811 ends the loop and is returned.
 * The player, level, hand, target entity and hit position go unchanged to each listener.
 */
package net.valvilor.acuatardisgadgets.callback.vanilla;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * Called when a player interacts with an entity.<br>
 * The first result other than PASS is used.
 */
public interface PlayerEntityInteractEvent {
	Event<PlayerEntityInteractEvent> EVENT = EventFactory.of((List<PlayerEntityInteractEvent> events) -> (player, level, hand, target, hitPos) -> {
		for (PlayerEntityInteractEvent event : events) {
			class_1269 result = event.interactionResult(player, level, hand, target, hitPos);
			
			if (result != class_1269.field_5811) {
				return result;
			}
		}
		
		// Reached when there are no listeners or when all of them returned field_5811.
		return class_1269.field_5811;
	});

	@SuppressWarnings("null")
	class_1269 interactionResult(class_1657 player, class_1937 level, class_1268 hand, class_1297 entity, @Nullable class_243 hitPos);
}
