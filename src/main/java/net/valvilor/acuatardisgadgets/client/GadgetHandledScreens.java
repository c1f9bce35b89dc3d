/*
 * Links each menu type to the constructor of its client screen.
 */
package net.valvilor.acuatardisgadgets.client;

import dev.architectury.registry.menu.MenuRegistry;

import net.valvilor.acuatardisgadgets.GadgetScreenHandlers;
import net.valvilor.acuatardisgadgets.client.gui.DestinationEncoderScreen;
import net.valvilor.acuatardisgadgets.client.gui.FixedDestinationEncoderScreen;
import net.valvilor.acuatardisgadgets.client.gui.TelepathicCircuitScreen;

public class GadgetHandledScreens {
	/**
	 * Each registration runs inside the menu holder's listen callback and takes the menu type from
	 * that callback rather than reading the holder directly.
	 */
	public static void init() {
		GadgetScreenHandlers.TELEPATHIC_CIRCUIT.listen(circuit -> MenuRegistry.registerScreenFactory(circuit, TelepathicCircuitScreen::new));
		GadgetScreenHandlers.ENCODER_MENU.listen(encoder -> MenuRegistry.registerScreenFactory(encoder, DestinationEncoderScreen::new));
		GadgetScreenHandlers.FIXED_ENCODER_MENU.listen(encoder -> MenuRegistry.registerScreenFactory(encoder, FixedDestinationEncoderScreen::new));
	}
}
