/*
 * Creates the TARDIS permission registry, queues its entries, and offers helpers to compare and
 * check them. The static fields run in declaration order: the registry is built first, then the
 * deferred register from its key, and then every entry, each of which calls REGISTRATOR. init then
 * hands the queued entries to the registry. failsPermissionCheck asks the TARDIS security manager
 * and tells the player when they are refused.
 */
package net.valvilor.acuatardisgadgets.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.minecraft.class_124;
import net.minecraft.class_6880;
import net.minecraft.class_2561;
import net.minecraft.class_5321;
import net.minecraft.class_1657;

public class TARDISPermissionRegistry {
	/*********************REGISTRY**************************/
	public static final RegistryHelper.RegistryContainer<TARDISPermission> REGISTRY = RegistryHelper.createRegistry(class_5321.method_29180(AcuaTARDISGadgets.getID("tardis_permission")),false);
	/**
	 * Must stay below REGISTRY, because it reads REGISTRY.key(). It must also stay above the entry
	 * fields, which call register during static initialization.
	 */
	private static final DeferredRegister<TARDISPermission> REGISTRATOR = DeferredRegister.create("acuatardisgadgets",REGISTRY.key());

	/*********************ENTRIES**************************/
	public static final RegistrySupplier<TARDISPermission> COMPASS_LINK = register("compass.link");
	public static final RegistrySupplier<TARDISPermission> REMOTE_LINK = register("remote.link");
	public static final RegistrySupplier<TARDISPermission> REMOTE_SUMMON = register("remote.summon");
	public static final RegistrySupplier<TARDISPermission> MODIFY_SECURITY = register("security.modify");
	public static final RegistrySupplier<TARDISPermission> CONTROLS = register("tardis.controls");

	/**
	 * These two entries are registered as AssignablePermissionImpl instances, while the entries
	 * above are SimplePermission.
	 */
	public static final RegistrySupplier<TARDISPermission.AssignablePermission> LINK_KEY = registerAssignable("key.link");
	public static final RegistrySupplier<TARDISPermission.AssignablePermission> CHANGE_CONSOLE_ROOM = registerAssignable("tardis.change_console_room");


	/**
	 * Builds a string from the entry's identifier, using the path of the registry's own identifier
	 * as the prefix.
	 */
	public static String getTK(class_5321<? extends TARDISPermission> key) {
		return key.method_29177().method_42093(REGISTRY.key().method_29177().method_12832());
	}

	/**
	 * Compares by reference, so this returns true only when RegistryHelper returns the very same
	 * holder object for the supplier.
	 */
	public static boolean isSame(RegistrySupplier<? extends TARDISPermission> supplier, class_6880<? extends TARDISPermission> holder) {
		return RegistryHelper.getHolder(supplier) == holder;
	}


	/**
	 * The supplier captures one permission instance and returns that same object on every call.
	 */
	private static <T extends TARDISPermission> RegistrySupplier<T> register(String id, T permission) {
		return REGISTRATOR.register(AcuaTARDISGadgets.getID(id), ()->permission);
	}

	private static RegistrySupplier<TARDISPermission> register(String id) {
		return register(id, new TARDISPermission.SimplePermission());
	}

	private static RegistrySupplier<TARDISPermission.AssignablePermission> registerAssignable(String id) {
		return register(id, new TARDISPermission.AssignablePermissionImpl());
	}

	/**
	 * An empty Optional counts as passing: the method returns false and sends no message.
	 */
	public static boolean failsPermissionCheck(Optional<TARDIS> tardis, class_1657 player, RegistrySupplier<? extends TARDISPermission> permission) {
		return tardis.map(value -> failsPermissionCheck(value, player, permission)).orElse(false);
	}

	/**
	 * Returns true only when the security manager denies the permission. In that case the player
	 * first gets the no-permission message, translated and formatted.
	 */
	public static boolean failsPermissionCheck(TARDIS tardis, class_1657 player, RegistrySupplier<? extends TARDISPermission> permission) {
		if(!tardis.getSecurityManager().hasPermission(player,permission)) {
			player.method_7353(class_2561.method_43471(TARDISPermission.NO_PERMISSION_TK).method_27692(class_124.field_1061),true);
			return true;
		}
		return false;
	}

	/**
	 * Calling this also triggers static initialization, so every entry above is queued before
	 * finishRegistrations runs.
	 */
	public static void init() {

		REGISTRY.finishRegistrations(REGISTRATOR);
	}
}
