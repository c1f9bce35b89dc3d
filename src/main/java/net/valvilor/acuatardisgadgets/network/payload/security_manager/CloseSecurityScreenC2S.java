/*
 * A payload with no content, signalling that the security screen was closed. The message is
 * carried by the packet ID alone.
 */
package net.valvilor.acuatardisgadgets.network.payload.security_manager;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class CloseSecurityScreenC2S implements CustomPacket {
	public static final class_2960 ID = AcuaTARDISGadgets.getID("security_manager/close");
	/**
	 * A single shared instance serves every send, because the packet holds no state.
	 */
	private static final CloseSecurityScreenC2S INSTANCE = new CloseSecurityScreenC2S();

	private CloseSecurityScreenC2S() {}

	public static CloseSecurityScreenC2S getInstance() {
		return INSTANCE;
	}

	@Override
	public class_2960 getID() {
		return ID;
	}

	@Override
	public void encode(class_2540 buf) {}
}
