/*
 * Client setup split into two phases. preInit registers dimension previews, and init registers
 * screen factories, client networking and item properties.
 */
package net.valvilor.acuatardisgadgets.client;

import net.valvilor.acuatardisgadgets.client.network.AcuaGadgetsClientNetwork;
import net.valvilor.acuatardisgadgets.client.registry.DimensionPreviewRegistry;

public class AcuaTARDISGadgetsClient {
	public static void preInit() {
		DimensionPreviewRegistry.init();
	}
	
	public static void init() {
		GadgetHandledScreens.init();
		AcuaGadgetsClientNetwork.init();
		GadgetItemProperties.init();
	}
}
