package net.valvilor.acuatardisgadgets.tardis;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiPredicate;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.util.helpers.EntityHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1937;

/**
 * A permission is something done within a TARDIS that requires a check to operate. For
 * example, to forget a saved location requires a permission check.
 */
public interface TARDISPermission {

	/**
	 * The key suffix is the path of the permission registry's key.
	 */
	public static final String NO_PERMISSION_TK = AcuaTARDISGadgets.getID("no_permission").method_42093
			(TARDISPermissionRegistry.REGISTRY.key().method_29177().method_12832());
	
	/**
	 * Checks if this permission is valid for a TARDIS
	 * @param tardis
	 * @return
	 */
	boolean validForTARDIS(TARDIS tardis);
	
	/**
	 * Checks if this permission is valid for an entity
	 * @param level
	 * @param entity
	 * @return
	 */
	boolean validForEntity(class_1937 level, UUID entity);
	
	/**
	 * Checks if this permission is valid for an entity
	 * @param entity
	 * @return
	 */
	default boolean validForEntity(class_1297 entity) {
		// Delegates with the entity's own level and UUID.
		return validForEntity(entity.method_37908(), entity.method_5667());
	}
	
	/**
	 * A simple default implementation of {@link TARDISPermission}. By default this implementation only checks if the entity
	 * has an existing profile
	 *
	 *
	 */
	public static class SimplePermission implements TARDISPermission {
		
		private final BiPredicate<class_1937, UUID> validEntity;

		/**
		 * Creates a simple permission that only works for valid profiles
		 * <br> See {@link SimplePermission#SimplePermission(BiPredicate)} to specify a predicate
		 */
		public SimplePermission() {
			// Accepts only UUIDs for which EntityHelper.getProfileFromUUID finds a profile in that
			// level.
			this((level, uuid) -> EntityHelper.getProfileFromUUID(level, uuid).isPresent());
		}
		
		/**
		 * Creates a simple permission that works for entities matching the predicate
		 * <br> See {@link SimplePermission#SimplePermission()} to accept any valid profile
		 * @param validEntity
		 */
		public SimplePermission(BiPredicate<class_1937, UUID> validEntity) {
			this.validEntity = validEntity;
		}
		
		@Override
		public boolean validForTARDIS(TARDIS tardis) {
			// Valid for every TARDIS, so addAllPermissions always grants it.
			return true;
		}

		@Override
		public boolean validForEntity(class_1937 level, UUID entity) {
			return validEntity.test(level, entity);
		}
	}
	
	/**
	 * Interface for permissions that can be assigned to particular TARDIS types.
	 *
	 *
	 */
	public interface AssignablePermission extends TARDISPermission {
		
		/**
		 * Registers this permission for a TARDIS type
		 * @param tardisClass
		 */
		void registerForTARDIS(Class<? extends TARDIS> tardisClass);
	}
	
	/**
	 * A simple implementation of {@link AssignablePermission}.
	 * Only valid for TARDIS classes that have been registered
	 *
	 *
	 */
	public static class AssignablePermissionImpl extends TARDISPermission.SimplePermission implements AssignablePermission {
		
		private final Set<Class<? extends TARDIS>> supportedTARDISTypes = new HashSet<>();


		public AssignablePermissionImpl() {
			super();
		}
		
		public AssignablePermissionImpl(BiPredicate<class_1937, UUID> validEntity) {
			super(validEntity);
		}
		
		@Override
		public boolean validForTARDIS(TARDIS tardis) {
			// Matches the exact runtime class only. Subclasses of a registered class do not match,
			// and nothing matches until registerForTARDIS is called.
			return supportedTARDISTypes.contains(tardis.getClass());
		}

		@Override
		public void registerForTARDIS(Class<? extends TARDIS> tardisClass) {
			supportedTARDISTypes.add(tardisClass);
		}
	}
}
