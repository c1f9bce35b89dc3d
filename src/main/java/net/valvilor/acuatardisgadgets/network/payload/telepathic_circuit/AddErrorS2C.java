/*
 * Sends a list of text messages to the client as errors. The list is written one component at a
 * time and read back into a new ArrayList.
 */
package net.valvilor.acuatardisgadgets.network.payload.telepathic_circuit;

import java.util.ArrayList;
import java.util.List;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public record AddErrorS2C(List<class_2561> errors) implements CustomPacket {
	public static final class_2960 ID = AcuaTARDISGadgets.getID("add_errors");

	public static AddErrorS2C parse(class_2540 buf) {
		// The ArrayList factory fixes the list type that the client receives, and it can be
		// modified afterwards.
		return new AddErrorS2C(buf.method_34068(ArrayList::new, class_2540::method_10808));
	}

	@Override
	public void encode(class_2540 buf) {
		// Each element is written as a text component, which parse reads back in the same order.
		buf.method_34062(errors, class_2540::method_10805);
	}

	@Override
	public class_2960 getID() {
		return ID;
	}
}
