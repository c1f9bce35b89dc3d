/*
 * Registers the "angle" model property of the TARDIS compass. It is driven by the position last
 * recorded on the item stack.
 */
package net.valvilor.acuatardisgadgets.client;

import dev.architectury.registry.item.ItemPropertiesRegistry;

import net.valvilor.acuatardisgadgets.GadgetItems;
import net.valvilor.acuatardisgadgets.item.TARDISCompass;
import net.minecraft.class_2960;
import net.minecraft.class_7391;

public class GadgetItemProperties {
	/**
	 * The lambda returns null when the stack holds no recorded position. Otherwise it maps the
	 * stored target to a global position with getGlobalPos(0).
	 */
	public static void init() {
		// compass needle points at the last known TARDIS position
		ItemPropertiesRegistry.register(GadgetItems.TARDIS_COMPASS.get(), new class_2960("angle"), new class_7391((clientLevel, itemStack, entity) ->
			TARDISCompass.getLastKnownTARDISPos(itemStack).map(target -> target.getGlobalPos(0)).orElse(null)
		));
	}
}
