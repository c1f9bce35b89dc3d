/*
 * A single shared manager that grants every permission, ignores all changes and tracks no entity,
 * returned where no real manager applies.
 */
package net.valvilor.acuatardisgadgets.tardis;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_6880;

public class DummyPermissionManager implements TARDISSecurity {
	
	/**
	 * The private constructor leaves INSTANCE as the only object.
	 */
	private DummyPermissionManager() {}
	
	private static final DummyPermissionManager INSTANCE = new DummyPermissionManager();
	
	/**
	 * @return the dummy permission manager.
	 */
	public static DummyPermissionManager getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean hasPermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
		// Returns true for any entity and permission, since neither argument is read.
		return true;
	}

	@Override
	public void addPermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
	}

	@Override
	public void removePermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
	}

	@Override
	public void removeAllPermissions(UUID entity) {
	}

	@Override
	public Set<UUID> getTrackedEntities() {
		return Set.of();
	}
}
