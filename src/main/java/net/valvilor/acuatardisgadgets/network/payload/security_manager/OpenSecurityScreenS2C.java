/*
 * Sends the security screen the block position, the permissions that may be offered, and each
 * UUID's current permissions. encode writes the position, then the offered collection, then the
 * map. parse reads them back in that order. Both collections use the private helper pair, so every
 * permission holder goes through the permission registry's mapping.
 */
package net.valvilor.acuatardisgadgets.network.payload.security_manager;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.minecraft.class_2338;
import net.minecraft.class_6880;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public record OpenSecurityScreenS2C(class_2338 pos, Collection<class_6880<TARDISPermission>> validPermissions, Map<UUID, Collection<class_6880<TARDISPermission>>> permissions) implements CustomPacket {
	public static final class_2960 ID = AcuaTARDISGadgets.getID("security_manager/open");

	/**
	 * Writes each element of the collection as a holder through the permission registry mapping;
	 * readPermissions is its exact reverse.
	 */
	private static void writePermissions(class_2540 buf, Collection<class_6880<TARDISPermission>> permissions) {
		buf.method_34062(permissions,(b, p) -> b.method_42065(TARDISPermissionRegistry.REGISTRY.registry().get().method_40295(),p));
	}

	private static Collection<class_6880<TARDISPermission>> readPermissions(class_2540 buf) {
		return buf.method_34066(b -> b.method_42064(TARDISPermissionRegistry.REGISTRY.registry().get().method_40295()));
	}

	@Override
	public class_2960 getID() {
		return ID;
	}

	@Override
	public void encode(class_2540 buf) {
		buf.method_10807(this.pos);
		writePermissions(buf, this.validPermissions);
		// Each map entry is written as a UUID key followed by that key's permission collection,
		// using the same helper as the offered permissions.
		buf.method_34063(this.permissions, class_2540::method_10797, OpenSecurityScreenS2C::writePermissions);
	}

	public static OpenSecurityScreenS2C parse(class_2540 buf) {
		// The argument order matches encode: position, offered permissions, then the per-UUID map.
		return new OpenSecurityScreenS2C(buf.method_10811(),readPermissions(buf),buf.method_34067(class_2540::method_10790, OpenSecurityScreenS2C::readPermissions));
	}
}
