package net.valvilor.acuatardisgadgets.network.payload.telepathic_circuit;

import java.util.ArrayList;
import java.util.List;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * Sends the whole target list at once, so the receiver gets the full set rather than changes.
 */
public record SyncCircuitTargetsS2C(List<NamedTARDISTarget> targets) implements CustomPacket {
	public static final ResourceLocation ID = AcuaTARDISGadgets.getID("sync_circuit_targets");

	public static SyncCircuitTargetsS2C parse(FriendlyByteBuf buf) {
		// Decoding each element relies on NamedTARDISTarget.decode reading exactly what its encode
		// wrote.
		ArrayList<NamedTARDISTarget> targets = buf.m_236838_(ArrayList::new,NamedTARDISTarget::decode);
		return new SyncCircuitTargetsS2C(targets);
	}

	@Override
	public void encode(FriendlyByteBuf buf) {
		buf.m_236828_(this.targets,NamedTARDISTarget::encode);
	}

	@Override
	public ResourceLocation getID() {
		return ID;
	}
}
