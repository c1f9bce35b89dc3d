/*
 * Keeps, per TARDIS, a set of permission holders for each entity UUID, and holds every such
 * manager in one server-wide saved-data object keyed by TARDIS reference. Each add or remove on a
 * manager runs a callback supplied by the saved data (its method_80), which the saved data also
 * runs itself after adding, removing or purging managers. Lookups fall back to a shared dummy
 * manager when the security flag is off or no manager exists. For storage each manager is packed
 * into numbered permissions plus per-entity index lists.
 */
package net.valvilor.acuatardisgadgets.tardis;

import com.google.common.collect.Multimap;
import com.google.common.collect.MultimapBuilder;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntCollection;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.valvilor.acuatardisgadgets.AcuaFeatureFlags;
import net.valvilor.acuatardisgadgets.callback.CreateDefaultSecurityManager;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.util.helpers.SavedDataHelper;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.ApiStatus;

/**
 * The default implementation of {@link TARDISSecurity}
 *
 * Not intended for external access
 *
 */
@ApiStatus.Internal
public class DefaultTARDISSecurityManager implements TARDISSecurity {
	
	/**
	 * The internal set of permissions
	 */
	protected final Multimap<UUID, class_6880<? extends TARDISPermission>> permissions = 
			MultimapBuilder.hashKeys().hashSetValues().build();
	
	/**
	 * Run after every add or remove, even when the multimap did not change, such as adding a
	 * permission already held.
	 */
	private final Runnable markModified;
	
	public DefaultTARDISSecurityManager(Runnable markModified) {
		this.markModified = markModified;
	}
	
	@Override
	public boolean hasPermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
		// Guava's get never returns null; an entity with no permissions yields an empty view, so
		// unknown UUIDs get false.
		return permissions.get(entity).contains(permission);
	}
	@Override
	public void addPermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
		// Adding through the get view inserts into the multimap; hash-set values make a repeated
		// permission a no-op.
		permissions.get(entity).add(permission);
		markModified.run();
	}
	@Override
	public void removePermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
		permissions.get(entity).remove(permission);
		markModified.run();
	}
	@Override
	public void removeAllPermissions(UUID entity) {
		permissions.removeAll(entity);
		markModified.run();
	}

	@Override
	public Set<UUID> getTrackedEntities() {
		// The key set is a Guava view, so an entity whose last permission is removed drops out of
		// it.
		return permissions.keySet();
	}
	
	/**
	 * Gets the security manager for a TARDIS
	 * Safer than accessing using <code>instanceof</code> because this checks that the security
	 * manager is enabled and will return a dummy <code>TARDISSecurity</code> otherwise
	 * @param tardis
	 * @return The security manager
	 */
	public static TARDISSecurity getForTARDIS(TARDIS tardis) {
		return SecurityManagerSavedData.getInstance(tardis.getInteriorDimension().method_8503())
				.getForTARDIS(tardis);
	}
	
	/**
	 * Utility for callbacks
	 */
	public static void addAllPermissions(TARDISSecurity security, UUID entity, TARDIS tardis) {
		// Walks every holder in the permission registry and grants only those valid for this
		// TARDIS; each grant runs the manager's callback.
		TARDISPermissionRegistry.REGISTRY.registry().get().method_40270()
				.filter(holder -> holder.comp_349().validForTARDIS(tardis))
				.forEach(holder -> security.addPermission(entity, holder));
	}
	
	/**
	 * Saved data file 
	 */
	@ApiStatus.Internal
	public static class SecurityManagerSavedData extends SavedDataHelper.ModernSavedData {
		/**
		 * The current security managers
		 */
		private final Map<TARDISReference, DefaultTARDISSecurityManager> securityManagers = new HashMap<>();

		public SecurityManagerSavedData() {}
		
		/**
		 * Used on load. computeIfAbsent merges entries sharing a reference into one manager, and
		 * each gets this object's method_80 as its callback, like those made in initialize.
		 */
		public SecurityManagerSavedData(List<PackedEntry> packedEntries) {
			for (PackedEntry entry : packedEntries) {
				securityManagers.computeIfAbsent(entry.reference, ref -> new DefaultTARDISSecurityManager(this::method_80))
					.fromPacked(entry.data);
			}
		}
		
		/**
		 * See {@link DefaultTARDISSecurityManager#getForTARDIS(TARDIS)}
		 */
		public TARDISSecurity getForTARDIS(TARDIS tardis) {
			// The flag test comes first, so with the flag off every TARDIS gets the dummy, which
			// grants everything, even when a stored manager exists; a TARDIS never passed to
			// initialize gets the dummy too.
			if (!tardis.getInteriorDimension().method_45162().method_45403(AcuaFeatureFlags.SECURITY_MANAGER.get())) {
				return DummyPermissionManager.getInstance();
			}
			
			TARDISReference ref = tardis.getReference();
			if (securityManagers.containsKey(ref)) {
				return securityManagers.get(tardis.getReference());
			}
			return DummyPermissionManager.getInstance();
		}
		
		/**
		 * Initializes a security manager for a TARDIS, if one doesn't exist yet
		 */
		public void initialize(UUID mainEntity, TARDIS tardis) {
			TARDISReference ref = tardis.getReference();
			// Only the first call per reference does anything, so later calls never re-grant
			// permissions to another main entity.
			if (!securityManagers.containsKey(ref)) {
				// An event listener may supply its own manager; an empty result falls back to a
				// plain one.
				DefaultTARDISSecurityManager manager = CreateDefaultSecurityManager.EVENT.invoker()
						.create(tardis, this::method_80).orElseGet(() -> new DefaultTARDISSecurityManager(this::method_80));
				securityManagers.put(ref, manager);
				addAllPermissions(manager, mainEntity, tardis);
				method_80();
			}
		}
		
		/**
		 * Removes a TARDIS
		 */
		public void remove(TARDIS tardis) {
			securityManagers.remove(tardis.getReference());
			method_80();
		}
		
		/**
		 * Removes managers that are no longer needed
		 */
		public void purgeInvalidManagers(MinecraftServer server) {
			// A reference is dropped when resolving it on this server yields no TARDIS; method_80
			// runs whether or not anything was removed.
			securityManagers.keySet().removeIf(ref -> ref.getTARDIS(server).isEmpty());
			method_80();
		}

		public static SecurityManagerSavedData getInstance(MinecraftServer server) {
			// Looked up through SavedDataHelper with CODEC, a constructor reference and the fixed
			// name shown, so callers with the same server use the same name.
			return SavedDataHelper.computeIfAbsent(server.method_30002(), CODEC, 
					SecurityManagerSavedData::new, "acuatardisgadgets_security_managers");
		}

		/**
		 * Encoding repacks each manager through toPacked; decoding hands the list to the list
		 * constructor.
		 */
		public static final Codec<SecurityManagerSavedData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				PackedEntry.CODEC.listOf()
					.fieldOf("security_managers")
					.forGetter(data -> data.securityManagers.entrySet().stream()
							.map(entry -> new PackedEntry(entry.getKey(), entry.getValue().toPacked())).toList())
				).apply(instance, SecurityManagerSavedData::new));
		
		public static record PackedEntry(TARDISReference reference, Packed data) {
			
			/**
			 * The reference sits under tardis and the Packed fields sit beside it in the same
			 * object, because Packed.CODEC is a map codec.
			 */
			public static final Codec<PackedEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
					TARDISReference.CODEC.fieldOf("tardis").forGetter(PackedEntry::reference),
					Packed.CODEC.forGetter(PackedEntry::data)
					).apply(instance, PackedEntry::new));
		}
	}
	
	/**
	 * Packs the TARDIS manager into a format that is easier to serialize
	 */
	@SuppressWarnings("unchecked")
	public Packed toPacked() {
		// Numbers each distinct permission from 0 in the order the multimap yields values.
		// Example: A holds p and q, B holds q, met as p, q, q: p becomes 0, q becomes 1, A packs
		// to [0, 1] and B to [1].
		Object2IntMap<class_6880<TARDISPermission>> permissionNumbers = new Object2IntOpenHashMap<>();
		int num = 0;
		for (class_6880<? extends TARDISPermission> perm : permissions.values()) {
			if (!permissionNumbers.containsKey(perm)) {
				permissionNumbers.put((class_6880<TARDISPermission>) perm, num);
				num ++;
			}
		}
		
		Map<UUID, IntList> entities = new HashMap<>();
		for (Map.Entry<UUID, class_6880<? extends TARDISPermission>> entity : permissions.entries()) {
			entities.computeIfAbsent(entity.getKey(), uuid -> new IntArrayList())
				.add(permissionNumbers.getInt(entity.getValue()));
		}
		
		return new Packed(permissionNumbers, entities);
	}
	
	/**
	 * Assigns the packed values present back to the internal structure
	 * @param packed
	 */
	public void fromPacked(Packed packed) {
		// Adds to whatever is present instead of replacing it; the load constructor calls it on a
		// new manager.
		for (Map.Entry<UUID, IntList> entity : packed.entities.entrySet()) {
			permissions.putAll(entity.getKey(), 
					entity.getValue().intStream().mapToObj(packed.permissions::get).toList());
		}
	}
	
	/**
	 * A packed form of the security manager
	 */
	public static record Packed(Int2ObjectMap<class_6880<TARDISPermission>> permissions,
			Map<UUID, IntList> entities) {
		
		/**
		 * Inverts the holder-to-index map from toPacked into index-to-holder; if two holders
		 * shared an index, the merge keeps the first.
		 */
		public Packed(Object2IntMap<class_6880<TARDISPermission>> permissions, Map<UUID, IntList> entities) {
			this(
					(Int2ObjectMap<class_6880<TARDISPermission>>) permissions.object2IntEntrySet().stream()
					.collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey, (lhs, rhs) -> lhs, Int2ObjectOpenHashMap::new)),
					entities);
		}

		/**
		 * On disk, permissions are a map from registry holder to index, inverted on read. On write
		 * the toMap has no merge function, so a holder under two indices throws
		 * IllegalStateException. Entities are keyed by their UUID as a string, as map keys must be.
		 */
		public static final MapCodec<Packed> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
				Codec.unboundedMap(TARDISPermissionRegistry.REGISTRY.registry().get().method_40294(), Codec.INT).<Int2ObjectMap<class_6880<TARDISPermission>>>xmap(
						map -> map.entrySet().stream().collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey, (lhs, rhs) -> lhs, Int2ObjectOpenHashMap::new)), 
						map -> map.int2ObjectEntrySet().stream().collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey))).fieldOf("permissions")
					.forGetter(Packed::permissions),
				Codec.unboundedMap(Codec.STRING.xmap(UUID::fromString, UUID::toString), Codec.INT_STREAM.<IntList>xmap(IntArrayList::toList, IntCollection::intStream)).fieldOf("entities")
					.forGetter(Packed::entities)
				).apply(instance, Packed::new));
	}
}
