/*
 * Carries one request to grant or revoke a single TARDIS permission for the entity with the given
 * UUID. encode and parse handle the same three fields in the same order: UUID, permission holder,
 * mode.
 */
package net.valvilor.acuatardisgadgets.network.payload.security_manager;

import java.util.UUID;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.minecraft.class_6880;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public record ChangePermission(UUID entity, class_6880<TARDISPermission> permission, Mode mode) implements CustomPacket {
	public static final class_2960 ID = AcuaTARDISGadgets.getID("security_manager/change_permission");
	/**
	 * The request's direction; it is sent as an enum value and read back with Mode.class.
	 */
	public enum Mode {ADD, REMOVE}

	@Override
	public class_2960 getID() {
		return ID;
	}

	@Override
	public void encode(class_2540 buf) {
		buf.method_10797(this.entity);
		// The holder is written through a mapping obtained from TARDISPermissionRegistry's
		// registry, so parse must use the same registry mapping to get back the matching entry.
		buf.method_42065(TARDISPermissionRegistry.REGISTRY.registry().get().method_40295(),this.permission);
		buf.method_10817(this.mode);
	}

	/**
	 * Reads the fields in exactly the order encode wrote them; reordering either side makes every
	 * field after the change read the wrong bytes.
	 */
	public static ChangePermission parse (class_2540 buf) {
		return new ChangePermission(buf.method_10790(),buf.method_42064(TARDISPermissionRegistry.REGISTRY.registry().get().method_40295()),buf.method_10818(Mode.class));
	}
}
