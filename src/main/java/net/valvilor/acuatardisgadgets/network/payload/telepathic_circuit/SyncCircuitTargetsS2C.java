/*
 * Sends the client a list of named TARDIS targets. The serialization of each element is left to
 * NamedTARDISTarget's encode and decode, so those two must stay mirror images of each other.
 */
package net.valvilor.acuatardisgadgets.network.payload.telepathic_circuit;

import java.util.ArrayList;
import java.util.List;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public record SyncCircuitTargetsS2C(List<NamedTARDISTarget> targets) implements CustomPacket {
	public static final class_2960 ID = AcuaTARDISGadgets.getID("sync_circuit_targets");

	public static SyncCircuitTargetsS2C parse(class_2540 buf) {
		// Reads the elements into a new ArrayList, calling NamedTARDISTarget.decode once for each
		// element.
		return new SyncCircuitTargetsS2C(buf.method_34068(ArrayList::new,NamedTARDISTarget::decode));
	}

	@Override
	public void encode(class_2540 buf) {
		buf.method_34062(this.targets,NamedTARDISTarget::encode);
	}

	@Override
	public class_2960 getID() {
		return ID;
	}
}
