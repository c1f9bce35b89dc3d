/*
 * Sets up two registries for target finders. The first is a static registry of finder codecs,
 * keyed by type names. The second is a dynamic registry whose entries are decoded with
 * TargetFinder.Finder.CODEC. init queues each codec on the deferred register, completes the codec
 * registry, and only then registers the dynamic registry. getTK builds translation keys for a
 * codec from the codec registry.
 */
package net.valvilor.acuatardisgadgets.registry;

import com.mojang.serialization.MapCodec;

import dev.architectury.registry.registries.DeferredRegister;

import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.targets.BiomeFinder;
import net.valvilor.acuatardisgadgets.targets.Conditional;
import net.valvilor.acuatardisgadgets.targets.ConsumeFinder;
import net.valvilor.acuatardisgadgets.targets.DeathPointFinder;
import net.valvilor.acuatardisgadgets.targets.EntityFinder;
import net.valvilor.acuatardisgadgets.targets.FixedPosFinder;
import net.valvilor.acuatardisgadgets.targets.FromItemInDimensionFinder;
import net.valvilor.acuatardisgadgets.targets.ItemReadingFinder;
import net.valvilor.acuatardisgadgets.targets.LimitedTargetsFinder;
import net.valvilor.acuatardisgadgets.targets.LodestoneTargetFinder;
import net.valvilor.acuatardisgadgets.targets.MapTargetFinder;
import net.valvilor.acuatardisgadgets.targets.POIFinder;
import net.valvilor.acuatardisgadgets.targets.PlayerFinder;
import net.valvilor.acuatardisgadgets.targets.PlayerFromItemFinder;
import net.valvilor.acuatardisgadgets.targets.SpawnFinder;
import net.valvilor.acuatardisgadgets.targets.StaticInDimensionFinder;
import net.valvilor.acuatardisgadgets.targets.StructureFinder;
import net.valvilor.acuatardisgadgets.targets.TARDISFinder;
import net.valvilor.acuatardisgadgets.targets.TargetFinder;
import net.valvilor.acuatardisgadgets.targets.TrackedEntityFinder;
import net.valvilor.acuatardisgadgets.targets.Union;
import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.minecraft.class_2378;
import net.minecraft.class_5321;

public class TargetFinderRegistry {
	/**
	 * Holds the codec for each finder type, under the name it is given in init.
	 */
	public static final RegistryHelper.RegistryContainer<MapCodec<? extends TargetFinder>> CODEC_REGISTRY = RegistryHelper.createRegistry(class_5321.method_29180(AcuaTARDISGadgets.getID("target_finder_type")),false);
	private static final DeferredRegister<MapCodec<? extends TargetFinder>> REGISTRY = DeferredRegister.create("acuatardisgadgets", CODEC_REGISTRY.key());
	/**
	 * The key of the dynamic registry of Finder entries, which is set up at the end of init.
	 */
	public static final class_5321<class_2378<TargetFinder.Finder>> REGISTRY_KEY = class_5321.method_29180(AcuaTARDISGadgets.getID( "target_finder"));


	/**
	 * Returns a Supplier, so the key is not looked up when getTK is called. It is built each time
	 * the supplier is asked, through RegistryHelper, with the category "finder" and the caller's
	 * suffix.
	 */
	public static Supplier<String> getTK(MapCodec<? extends TargetFinder> codec, String suffix) {
		return RegistryHelper.getTK(CODEC_REGISTRY.registry(), ()->codec,"finder",suffix);
	}

	public static void init() {
		// Twenty type names are queued. Each string becomes the path of the codec's identifier in
		// CODEC_REGISTRY.
		register("map", MapTargetFinder.CODEC);
		register("lodestone", LodestoneTargetFinder.CODEC);
		register("spawn", SpawnFinder.CODEC);
		register("conditional", Conditional.CODEC);
		register("death_pos", DeathPointFinder.CODEC);
		register("player_from_item", PlayerFromItemFinder.CODEC);
		register("player", PlayerFinder.CODEC);
		register("union", Union.CODEC);
		register("consume", ConsumeFinder.CODEC);
		register("biome", BiomeFinder.CODEC);
		register("structure", StructureFinder.CODEC);
		register("limited_count", LimitedTargetsFinder.CODEC);
		register("tardis", TARDISFinder.CODEC);
		register("fixed", FixedPosFinder.CODEC);
		register("from_item", ItemReadingFinder.CODEC);
		register("poi", POIFinder.CODEC);
		register("entity", EntityFinder.CODEC);
		register("tracked_entity", TrackedEntityFinder.CODEC);
		register("in_dimension", StaticInDimensionFinder.CODEC);
		register("in_dimension_from_item", FromItemInDimensionFinder.CODEC);

		// Must come after every register call above, so that all twenty queued codecs are passed
		// on when registration completes.
		CODEC_REGISTRY.finishRegistrations(REGISTRY);

		// Registered last, after the codec registry has been completed.
		RegistryHelper.registerDynamicRegistry(REGISTRY_KEY,TargetFinder.Finder.CODEC);
	}

	/**
	 * Wraps the codec in a supplier that always returns the same instance, and queues it under the
	 * mod's identifier for the given name.
	 */
	private static void register(String id, MapCodec<? extends TargetFinder> codec) {
		REGISTRY.register(AcuaTARDISGadgets.getID(id), ()->codec);
	}
}
