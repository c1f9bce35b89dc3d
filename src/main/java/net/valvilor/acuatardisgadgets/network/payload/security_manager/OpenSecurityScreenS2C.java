package net.valvilor.acuatardisgadgets.network.payload.security_manager;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record OpenSecurityScreenS2C(BlockPos pos, Collection<Holder<TARDISPermission>> validPermissions, Map<UUID, Collection<Holder<TARDISPermission>>> permissions) implements CustomPacket {
	public static final ResourceLocation ID = AcuaTARDISGadgets.getID("security_manager/open");

	/**
	 * Writes a count followed by each permission as its registry id; readPermissions reverses
	 * this.
	 */
	private static void writePermissions(FriendlyByteBuf buf, Collection<Holder<TARDISPermission>> permissions) {
		buf.m_236828_(permissions,(b2, p) -> b2.m_236818_(TARDISPermissionRegistry.REGISTRY.registry().get().m_206115_(),p));
	}

	private static Collection<Holder<TARDISPermission>> readPermissions(FriendlyByteBuf buf) {
		return buf.m_236845_(b2 -> b2.m_236816_(TARDISPermissionRegistry.REGISTRY.registry().get().m_206115_()));
	}

	@Override
	public ResourceLocation getID() {
		return ID;
	}

	@Override
	public void encode(FriendlyByteBuf buf) {
		buf.m_130064_(this.pos);
		writePermissions(buf, this.validPermissions);
		// Each map entry is written as the player UUID followed by that player's permission list.
		buf.m_236831_(this.permissions, FriendlyByteBuf::m_130077_, OpenSecurityScreenS2C::writePermissions);
	}

	/**
	 * Reads the position, then the valid permissions, then the map, the same order encode writes
	 * them; reordering either side corrupts the stream.
	 */
	public static OpenSecurityScreenS2C parse(FriendlyByteBuf buf) {
		BlockPos pos1 = buf.m_130135_();
		return new OpenSecurityScreenS2C(pos1,readPermissions(buf),buf.m_236847_(FriendlyByteBuf::m_130259_, OpenSecurityScreenS2C::readPermissions));
	}
}
