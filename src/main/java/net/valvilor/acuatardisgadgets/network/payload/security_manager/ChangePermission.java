package net.valvilor.acuatardisgadgets.network.payload.security_manager;

import java.util.UUID;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record ChangePermission(UUID entity, Holder<TARDISPermission> permission, Mode mode) implements CustomPacket {
	public static final ResourceLocation ID = AcuaTARDISGadgets.getID("security_manager/change_permission");
	public enum Mode {ADD, REMOVE}

	@Override
	public ResourceLocation getID() {
		return ID;
	}

	@Override
	public void encode(FriendlyByteBuf buf) {
		buf.m_130077_(this.entity);
		// The permission travels as its registry id, so both sides need the same permission
		// registry contents; the field order here must match parse exactly.
		buf.m_236818_(TARDISPermissionRegistry.REGISTRY.registry().get().m_206115_(),this.permission);
		buf.m_130068_(this.mode);
	}

	public static ChangePermission parse (FriendlyByteBuf buf) {
		// Reads entity, permission, then mode, the same order encode writes them.
		return new ChangePermission(buf.m_130259_(),buf.m_236816_(TARDISPermissionRegistry.REGISTRY.registry().get().m_206115_()),buf.m_130066_(Mode.class));
	}
}
