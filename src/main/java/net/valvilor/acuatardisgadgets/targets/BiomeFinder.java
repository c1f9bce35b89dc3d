/*
 * Searches a world for positions whose biome is in a configured set, sampling a grid that spirals
 * outward from an origin and reporting each hit as a named target. The codec fills absent fields
 * with the DEFAULT constants, and fromBiome and fromBiomes build instances with all of those
 * defaults. addLocalTargets turns the outside position into a block origin and calls locateBiomes.
 * locateBiomes narrows the biome source's possible biomes to the configured set, then queues the
 * scan as an async task on the appender. Within one scan, a hit closer than sameBiomeDistance to
 * an earlier hit of the same biome is skipped.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_5742;
import net.minecraft.class_6544;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_6895;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

public record BiomeFinder(
		class_6885<class_1959> biome,
		int radius,
		int horizontalBlockCheckInterval,
		int verticalBlockCheckInterval,
		double sameBiomeDistance) implements LocalWorldFinder {
	/**
	 * With the default radius of 6400 and horizontal interval of 32, locateBiomes computes 200
	 * spiral steps.
	 */
	public static final int DEFAULT_RADIUS = 6400;
	public static final int DEFAULT_HORIZONTAL = 32;
	public static final int DEFAULT_VERTICAL = 64;
	public static final double DEFAULT_SAME_BIOME = 128;

	public static final MapCodec<BiomeFinder> CODEC =
			RecordCodecBuilder.mapCodec(instance ->
					instance.group(class_6895.method_40340(class_7924.field_41236)
									.fieldOf("biome")
									.forGetter(BiomeFinder::biome),
							Codec.INT
									.optionalFieldOf("radius", DEFAULT_RADIUS)
									.forGetter(BiomeFinder::radius),
							Codec.INT
									.optionalFieldOf("horizontal_block_check_interval", DEFAULT_HORIZONTAL)
									.forGetter(BiomeFinder::horizontalBlockCheckInterval),
							Codec.INT
									.optionalFieldOf("vertical_block_check_interval", DEFAULT_VERTICAL)
									.forGetter(BiomeFinder::verticalBlockCheckInterval),
							Codec.DOUBLE
									.optionalFieldOf("same_biome_distance", DEFAULT_SAME_BIOME)
									.forGetter(BiomeFinder::sameBiomeDistance)
					).apply(instance, BiomeFinder::new));

	public static BiomeFinder fromBiome(class_6880<class_1959> biome) {
		return new BiomeFinder(class_6885.method_40246(biome), DEFAULT_RADIUS, DEFAULT_HORIZONTAL, DEFAULT_VERTICAL,
				DEFAULT_SAME_BIOME);
	}

	public static BiomeFinder fromBiomes(class_6885<class_1959> biomes) {
		return new BiomeFinder(biomes, DEFAULT_RADIUS, DEFAULT_HORIZONTAL, DEFAULT_VERTICAL,
				DEFAULT_SAME_BIOME);
	}

	/**
	 * Checks only horizontal x and z distance, so a hit directly above or below an earlier one of
	 * the same biome counts as close.
	 */
	private boolean isProbablyUniqueBiome(List<Pair<class_2338, class_6880<class_1959>>> foundBiomes, class_6880<class_1959> registryEntry, class_2338 pos) {
		for (Pair<class_2338, class_6880<class_1959>> foundBiome : foundBiomes) {
			// Only earlier hits of the identical entry matter; a different biome nearby never
			// blocks a new hit.
			if (foundBiome.getSecond() == registryEntry) {
				class_2338 biomePos = foundBiome.getFirst();
				double xDist = biomePos.method_10263() - pos.method_10263();
				double zDist = biomePos.method_10260() - pos.method_10260();
				double distSqr = xDist * xDist + zDist * zDist;
				if (distSqr < class_3532.method_33723(sameBiomeDistance)) return false;
			}
		}

		return true;
	}

	public void locateBiomes(class_3218 world, class_2338 origin, TargetFinder.Appender appender) {
		class_1966 biomeSource = world.method_14178().method_12129().method_12098();
		// Keeps the biomes this world's biome source can produce that are also in the configured
		// set, so a scan that could never match is not started.
		Set<class_6880<class_1959>> possibleBiomes = biomeSource.method_28443().stream().filter(biome::method_40241).collect(Collectors.toUnmodifiableSet());

		// Nothing here could match, so no-results is reported at once and no task is queued.
		if (possibleBiomes.isEmpty()) {
			noResults(appender);
			return;
		}

		// The scan runs in a task handed to the appender; shouldKeepRunning is polled after every
		// sample so the task can end early.
		appender.addAsyncTask(shouldKeepRunning -> {
			List<Pair<class_2338, class_6880<class_1959>>> foundBiomes = new ArrayList<>();
			// Integer division drops any remainder: a radius of 6400 at interval 32 gives 200
			// steps, and a radius of 100 at interval 32 gives 3.
			int steps = Math.floorDiv(radius, horizontalBlockCheckInterval);
			// The sample heights depend only on the origin's y, the world's height limits and
			// verticalBlockCheckInterval, so they are computed once and reused for every column.
			int[] yLevels = class_3532.method_42117(origin.method_10264(), world.method_31607() + 1, world.method_31600() + 1,
					verticalBlockCheckInterval).toArray();
			boolean success = false;
			// Spiral outwards from the origin, sampling the biome at several heights per column.
			steploop:
			for (class_2338.class_2339 mutable : class_2338.method_30512(class_2338.field_10980, steps, class_2350.field_11034,
					class_2350.field_11035)) {
				// Spiral offsets are in grid units and are scaled by the interval: origin x 100
				// with offset 3 and interval 32 gives blockX 196.
				int blockX = origin.method_10263() + mutable.method_10263() * horizontalBlockCheckInterval;
				int blockZ = origin.method_10260() + mutable.method_10260() * horizontalBlockCheckInterval;
				int quartX = class_5742.method_33100(blockX);
				int quartZ = class_5742.method_33100(blockZ);

				for (int blockY : yLevels) {
					int quartY = class_5742.method_33100(blockY);
					class_6544.class_6552 noiseSampler =
							world.method_14178().method_41248().method_42371();
					class_6880<class_1959> registryEntry =
							biomeSource.method_38109(quartX, quartY, quartZ, noiseSampler);
					if (possibleBiomes.contains(registryEntry)) {
						class_2338 pos = new class_2338(blockX, blockY, blockZ);

						// The hit is recorded before its target is added, so later samples of the
						// same biome nearby are checked against it.
						if (isProbablyUniqueBiome(foundBiomes, registryEntry, pos)) {
							foundBiomes.add(Pair.of(pos, registryEntry));
							appender.addTarget(NamedTARDISTarget.get(getBiomeName(registryEntry), world.method_27983(), class_243.method_24955(pos)));
							success = true;
						}
					}

					// Checked after each height sample, so stopping takes effect after the current
					// sample rather than the whole column; the labeled break leaves both loops.
					if (!shouldKeepRunning.getAsBoolean()) break steploop;
				}
			}

			// Reports no results only when no target was added during whatever part of the scan
			// ran.
			if (!success) {
				noResults(appender);
			}
		});
	}

	/**
	 * Entries that have a registry key get text built from the key's id, passing a "biome"-based
	 * string and the plain id string; entries without a key get a styled literal "missingno".
	 */
	public static class_2561 getBiomeName(class_6880<class_1959> biome) {
		return biome.method_40230()
				.map(key -> class_2561.method_48321(
								key.method_29177().method_42093("biome"), key.method_29177().toString()))
				.orElse(class_2561.method_43470("missingno").method_27692(class_124.field_1061));
	}

	@Override
	public void addLocalTargets(TargetContext ctx, class_3218 outsideWorld, class_243 outsidePos,
								Appender appender) {
		// The outside position, as a block position, becomes the spiral origin.
		locateBiomes(outsideWorld, class_2338.method_49638(outsidePos), appender);
	}

	@Override
	public void appendHoverText(class_1799 stack, @Nullable class_1657 player, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
		LocalWorldFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
		// Adds each configured biome's name after the inherited tooltip lines.
		for (class_6880<class_1959> biome : this.biome) {
			tooltipComponents.add(getBiomeName(biome));
		}
	}

	@Override
	public MapCodec<? extends TargetFinder> getCodec() {
		return CODEC;
	}
}
