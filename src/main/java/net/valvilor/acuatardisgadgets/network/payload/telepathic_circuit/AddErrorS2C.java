package net.valvilor.acuatardisgadgets.network.payload.telepathic_circuit;

import java.util.ArrayList;
import java.util.List;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record AddErrorS2C(List<Component> errors) implements CustomPacket {
	public static final ResourceLocation ID = AcuaTARDISGadgets.getID("add_errors");

	public static AddErrorS2C parse(FriendlyByteBuf buf) {
		// The list is rebuilt as an ArrayList, so the received errors can be changed even when the
		// sent list could not.
		ArrayList<Component> errors1 = buf.m_236838_(ArrayList::new, FriendlyByteBuf::m_130238_);
		return new AddErrorS2C(errors1);
	}

	@Override
	public void encode(FriendlyByteBuf buf) {
		// Writes a count and then each component; parse relies on this same layout.
		buf.m_236828_(errors, FriendlyByteBuf::m_130083_);
	}

	@Override
	public ResourceLocation getID() {
		return ID;
	}
}
