package net.valvilor.acuatardisgadgets.tardis;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Set;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.minecraft.class_1297;
import net.minecraft.class_6880;

/**
 * Manages permission for a TARDIS. Those permission determine whether or not a TARDIS will work for that player
 * 
 * <br> Most Gadgets should default to checking the security manager if possible. It is annoying to put a gadget in a TARDIS only to find out the
 * permissions don't work! To interface with this, see {@link TARDIS#getSecurityManager()}
 * 
 *
 */
public interface TARDISSecurity {
	
	/**
	 * Checks if an entity has permission to perform an action
	 * @param entity
	 * @param permission
	 * @return
	 */
	boolean hasPermission(UUID entity, class_6880<? extends TARDISPermission> permission);
	
	/**
	 * Adds a permission to an entity
	 * @param entity
	 * @param permission
	 */
	void addPermission(UUID entity, class_6880<? extends TARDISPermission> permission);	
	
	/**
	 * Removes a permission from an entity
	 * @param entity
	 * @param permission
	 */
	void removePermission(UUID entity, class_6880<? extends TARDISPermission> permission);	
	
	/**
	 * Checks if an entity has permission to perform an action
	 * @param entity
	 * @param permission
	 * @return
	 */
	default boolean hasPermission(class_1297 entity, class_6880<? extends TARDISPermission> permission) {
		// Implementations supply only the UUID overloads. Every entity and RegistrySupplier
		// overload funnels into them.
		return hasPermission(entity.method_5667(), permission);
	}
	/**
	 * Adds a permission to an entity
	 * @param entity
	 * @param permission
	 */
	default void addPermission(class_1297 entity, class_6880<? extends TARDISPermission> permission) {
		addPermission(entity.method_5667(), permission);
	}	
	/**
	 * Removes a permission from an entity
	 * @param entity
	 * @param permission
	 */
	default void removePermission(class_1297 entity, class_6880<? extends TARDISPermission> permission) {
		removePermission(entity.method_5667(), permission);
	}	
	
	/**
	 * Checks if an entity has permission to perform an action
	 * @param entity
	 * @param permission
	 * @return
	 */
	default boolean hasPermission(class_1297 entity, RegistrySupplier<? extends TARDISPermission> permission) {
		// Goes through the UUID overload, which converts the supplier to a holder.
		return hasPermission(entity.method_5667(), permission);
	}
	/**
	 * Adds a permission to an entity
	 * @param entity
	 * @param permission
	 */
	default void addPermission(class_1297 entity, RegistrySupplier<? extends TARDISPermission> permission) {
		addPermission(entity.method_5667(), permission);
	}	
	/**
	 * Removes a permission from an entity
	 * @param entity
	 * @param permission
	 */
	default void removePermission(class_1297 entity, RegistrySupplier<? extends TARDISPermission> permission) {
		removePermission(entity.method_5667(), permission);
	}
	
	/**
	 * Checks if an entity has permission to perform an action
	 * @param entity
	 * @param permission
	 * @return
	 */
	default boolean hasPermission(UUID entity, RegistrySupplier<? extends TARDISPermission> permission) {
		// The supplier is turned into a holder, so these overloads reach the same holder-keyed
		// storage as the holder overloads.
		return hasPermission(entity, RegistryHelper.getHolder(permission));
	}
	/**
	 * Adds a permission to an entity
	 * @param entity
	 * @param permission
	 */
	default void addPermission(UUID entity, RegistrySupplier<? extends TARDISPermission> permission) {
		addPermission(entity, RegistryHelper.getHolder(permission));
	}	
	/**
	 * Removes a permission from an entity
	 * @param entity
	 * @param permission
	 */
	default void removePermission(UUID entity, RegistrySupplier<? extends TARDISPermission> permission) {
		removePermission(entity, RegistryHelper.getHolder(permission));
	}	
	
	/**
	 * Removes all permissions from an entity
	 * @param entity
	 */
	void removeAllPermissions(UUID entity);
	
	/**
	 * Removes all permissions from an entity
	 * @param entity
	 */
	default void removeAllPermissions(class_1297 entity) {
		removeAllPermissions(entity.method_5667());
	}
	
	/**
	 * Gets all tracked entities
	 * @return A set of every entity with permissions
	 */
	Set<UUID> getTrackedEntities();

	/**
	 * Does the security manager support the interface?
	 * If it does not, then the security manager will internally perform the checks for validity
	 * @return
	 */
	default boolean supportsSecurityManagerInterface() {
		// Neither DefaultTARDISSecurityManager nor DummyPermissionManager overrides this, so both
		// report true.
		return true;
	}
}
