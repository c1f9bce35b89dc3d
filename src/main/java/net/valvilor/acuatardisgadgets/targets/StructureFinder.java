/*
 * Finds structures near a position and turns each hit into a named target. The requested structure
 * holders are grouped by their placement, and a finder function for each placement is looked up by
 * class in FINDERS. The search then runs as one async task on the appender. Simple finders run
 * once over a fixed position list. Chunk-search finders are stepped outward ring by ring from the
 * center chunk up to radius, interleaved across placements, and the task stops as soon as the
 * appender's keep-running supplier returns false. If no finder reports a hit, noResults is called.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.Object2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.ObjectArraySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.SafeHolderSet;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3449;
import net.minecraft.class_4076;
import net.minecraft.class_5138;
import net.minecraft.class_6833;
import net.minecraft.class_6871;
import net.minecraft.class_6872;
import net.minecraft.class_6874;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7869;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

public record StructureFinder(SafeHolderSet<class_3195> structure, int radius, boolean skipExistingChunks) implements LocalWorldFinder {
    /**
     * Keyed by placement class; getFinder also walks superclasses, so a subclass of a registered
     * type reuses its finder. A second registration for the same class replaces the first.
     */
    private static final Map<Class<? extends class_6874>, StructureFinderFunction<?>> FINDERS = new HashMap<>();
    static {
        registerStructureFinderFunction(class_6871.class, StructureFinder::locateConcentricRingsStructures);
        registerStructureFinderFunction(class_6872.class, StructureFinder::locateRandomSpreadStructures);
    }
    /**
     * The two overloads let a method reference bind as either Simple or ChunkSearch. That
     * interface kind decides whether the task runs the finder once or once per radius ring.
     */
    public static <T extends class_6874> void registerStructureFinderFunction(Class<T> structurePlacementType, StructureFinderFunction.Simple<T> simpleFinder) {
        FINDERS.put(structurePlacementType, simpleFinder);
    }
    public static <T extends class_6874> void registerStructureFinderFunction(Class<T> structurePlacementType, StructureFinderFunction.ChunkSearch<T> chunkSearch) {
        FINDERS.put(structurePlacementType, chunkSearch);
    }
    /**
     * New finders start with DEFAULT_RADIUS (50) and skipExistingChunks false.
     */
    public static StructureFinder fromStructures(class_6885<class_3195> structure) {
        return new StructureFinder(SafeHolderSet.create(structure), DEFAULT_RADIUS, false);
    }
    public static StructureFinder fromStructure(class_6880<class_3195> structure) {
        // A single holder is wrapped in a direct holder set, so the rest of the code only handles
        // sets.
        return fromStructures(class_6885.method_40246(structure));
    }

    /**
     * Checks one candidate chunk for every structure in the set and returns true if at least one
     * target was appended. Each structure can add its own target. Presence field_36240 skips a
     * structure without loading anything. Presence field_36239, when references are not being
     * skipped, adds a target at the placement's position for the chunk without loading the chunk.
     * All other cases fall through to the loaded-chunk check.
     */
    public static boolean locateStructures(Set<class_6880<class_3195>> structures, class_1937 world, class_5138 structureAccessor, boolean skipReferencedStructures, class_6874 placement, class_1923 pos, TargetFinder.Appender appender, boolean includeYCoordinate) {
        boolean success = false;
        for (class_6880<class_3195> registryEntry : structures) {
            class_6833 structurePresence = structureAccessor.method_39783(pos, registryEntry.comp_349(), skipReferencedStructures);
            if (structurePresence == class_6833.field_36240) {
                continue;
            }
            if (!skipReferencedStructures && structurePresence == class_6833.field_36239) {
                appender.addTarget(makeTarget(world, registryEntry, placement.method_41636(pos), includeYCoordinate));
                success = true;
                continue;
            }

            // Reached only when the presence lookup did not settle the case, so the chunk is
            // loaded to status field_16423 and its structure start is read directly.
            class_2791 chunk = world.method_22342(pos.field_9181, pos.field_9180, class_2806.field_16423);
            class_3449 structureStart = structureAccessor.method_26975(class_4076.method_33705(chunk), registryEntry.comp_349(), chunk);
            if (structureStart == null || !structureStart.method_16657()) {
                continue;
            }
            // With skipReferencedStructures set, only starts for which method_14979 returns true
            // are kept.
            if (skipReferencedStructures && !structureStart.method_14979()) {
                continue;
            }
            // The target uses the start's own chunk, not the candidate pos passed in.
            appender.addTarget(makeTarget(world, registryEntry, placement.method_41636(structureStart.method_34000()), includeYCoordinate));
            success = true;
        }
        return success;
    }

    /**
     * Visits only the border cells of a square of side 2*radius+1, measured in placement-spacing
     * steps. Radius 0 visits just the center cell. For example, radius 2 with spacing 32 visits
     * the 16 cells at offsets -64..64 in steps of 32 lying on the border; the 9 inner cells were
     * covered by radii 0 and 1 on earlier calls. method_40169 turns each grid cell into the
     * candidate chunk for the seed.
     */
    private static boolean locateRandomSpreadStructures(Set<class_6880<class_3195>> structures, class_1937 world, class_5138 structureAccessor, int centerChunkX, int centerChunkZ, int radius, boolean skipReferencedStructures, long seed, class_6872 placement, TargetFinder.Appender appender) {
        boolean success = false;
        int spacing = placement.method_41632();
        for (int dx = -radius; dx <= radius; ++dx) {
            boolean edgeX = dx == -radius || dx == radius;
            for (int dz = -radius; dz <= radius; ++dz) {
                boolean edgeZ = dz == -radius || dz == radius;
                // Only the border of the square at this radius is checked
                if (!edgeX && !edgeZ) continue;
                int chunkX = centerChunkX + spacing * dx;
                int chunkZ = centerChunkZ + spacing * dz;
                class_1923 chunkPos = placement.method_40169(seed, chunkX, chunkZ);
                success |= locateStructures(structures, world, structureAccessor, skipReferencedStructures, placement, chunkPos, appender, false);
            }
        }
        return success;
    }

    /**
     * Ignores the center and radius. The placement calculator supplies every candidate position
     * for this placement, and each one is checked. A null list throws instead of being treated as
     * empty.
     */
    private static boolean locateConcentricRingsStructures(Set<class_6880<class_3195>> structures, class_3218 world, class_5138 structureAccessor, boolean skipReferencedStructures, class_6871 placement, TargetFinder.Appender appender) {
        boolean success = false;
        List<class_1923> positions = world.method_14178().method_46642().method_46707(placement);
        if (positions == null) {
            throw new IllegalStateException("Somehow tried to find structures for a placement that doesn't exist");
        }
        for (class_1923 chunkPos : positions) {
            success |= locateStructures(structures, world, structureAccessor, skipReferencedStructures, placement, chunkPos, appender, false);
        }
        return success;
    }



    /**
     * Tries the placement's runtime class, then each superclass in turn. Returns null once it
     * reaches a class whose superclass is Object with no match; the caller then logs a warning.
     */
    private static StructureFinderFunction<class_6874> getFinder(class_6874 placement) {
        Class<?> placementClass = placement.getClass();
        while (placementClass.getSuperclass() != Object.class) {
            @SuppressWarnings("unchecked")
            StructureFinderFunction<class_6874> finder = (StructureFinderFunction<class_6874>) FINDERS.get(placementClass);
            if (finder != null) {
                return finder;
            }
            placementClass = placementClass.getSuperclass();
        }
        return null;
    }

    /**
     * Keeps a chunk-search placement with its structures and searcher, so the radius loop can call
     * every placement once per ring.
     */
    public record ChunkSearchEntry(class_6874 placement, Set<class_6880<class_3195>> structures, StructureFinderFunction.ChunkSearch<class_6874> searcher) {}

    /**
     * Simple finders get the whole job in one call. ChunkSearch finders are called once per ring
     * with a center chunk, ring radius and seed. Both return true if they appended a target.
     */
    public interface StructureFinderFunction<T extends class_6874> {
        interface Simple<T extends class_6874> extends StructureFinderFunction<T> {
            boolean findStructures(Set<class_6880<class_3195>> structures, class_3218 world, class_5138 structureAccessor, boolean skipReferencedStructures, T placement, TargetFinder.Appender appender);
        }
        interface ChunkSearch<T extends class_6874> extends StructureFinderFunction<T> {
            boolean findStructures(Set<class_6880<class_3195>> structures, class_1937 world, class_5138 structureAccessor, int centerChunkX, int centerChunkZ, int radius, boolean skipReferencedStructures, long seed, T placement, TargetFinder.Appender appender);
        }
    }

    /**
     * Returns without scheduling anything when the world-options flag method_28029 is false, or
     * when the holder set has no left value. Grouping by placement happens on the calling thread,
     * so structures sharing a placement are searched together and each candidate chunk is visited
     * once per placement, not once per structure.
     */
    private void locateStructures(class_3218 world, class_2338 center, TargetFinder.Appender appender) {
        if (!world.method_8503().method_27728().method_28057().method_28029()) {
            return;

        }
        if ((this.structure.set().left().isEmpty())) {
            return;
        }
        class_6885<class_3195> structure = this.structure.set().left().get();
        class_7869 structurePlacementCalculator = world.method_14178().method_46642();
        Map<class_6874, Set<class_6880<class_3195>>> structuresByPlacement = new Object2ObjectArrayMap<>();
        for (class_6880<class_3195> structureEntry : structure) {
            for (class_6874 structurePlacement : structurePlacementCalculator.method_46708(structureEntry)) {
                structuresByPlacement.computeIfAbsent(structurePlacement, key -> new ObjectArraySet<>()).add(structureEntry);
            }
        }
        // Simple finders run at once in map order; chunk-search finders are collected for the ring
        // loop. Placements with no finder are logged by their type's registry id.
        appender.addAsyncTask(shouldKeepRunning -> {
            boolean success = false;
            if (!structuresByPlacement.isEmpty()) {
                class_5138 structureAccessor = world.method_27056();
                List<ChunkSearchEntry> chunkSearchList = new ArrayList<>(structuresByPlacement.size());
                for (Map.Entry<class_6874, Set<class_6880<class_3195>>> entry : structuresByPlacement.entrySet()) {
                    class_6874 placement = entry.getKey();
                    StructureFinderFunction<class_6874> finder = getFinder(placement);
                    if (finder instanceof StructureFinderFunction.Simple<class_6874> simpleFinder) {
                        success |= simpleFinder.findStructures(entry.getValue(), world, structureAccessor, skipExistingChunks, placement, appender);
                    } else if (finder instanceof StructureFinderFunction.ChunkSearch<class_6874> searcher) {
                        chunkSearchList.add(new ChunkSearchEntry(entry.getKey(), entry.getValue(), searcher));
                    } else {
                        AcuaTARDISGadgets.LOGGER.warn("Structures using placement type {} can not yet be located", class_7923.field_41145.method_10206(placement.method_40166()));

                    }
                    // Checked after each placement so a stop request also ends the grouping loop;
                    // collected chunk-search entries still reach the ring loop.
                    if (!shouldKeepRunning.getAsBoolean()) {
                        break;
                    }
                }
                if (!chunkSearchList.isEmpty()) {
                    // x and z come from the center through method_18675 and serve as the center
                    // chunk for every ring.
                    int x = class_4076.method_18675(center.method_10263());
                    int z = class_4076.method_18675(center.method_10260());
                    // Rings go from 0 to radius inclusive, so with the default 50 there are 51
                    // rings. Every placement's nearer ring is searched before any farther one, and
                    // a stop request ends all rings at once.
                    outer_loop:
                    for (int i = 0; i <= radius; ++i) {
                        for (ChunkSearchEntry chunkSearchEntry : chunkSearchList) {
                            success |= chunkSearchEntry.searcher.findStructures(chunkSearchEntry.structures, world, structureAccessor, x, z, i, skipExistingChunks, structurePlacementCalculator.method_46714(), chunkSearchEntry.placement, appender);
                            if (!shouldKeepRunning.getAsBoolean()) {
                                break outer_loop;
                            }
                        }
                    }
                }
            }
            // Also reached when no placement was found, when every finder failed, or after an
            // early stop with no hits.
            if (!success) {
                noResults(appender);
            }
        });
    }

    public static class_2561 getStructureName(class_2960 structure) {
        // The translatable text uses the identifier's "structure"-prefixed key, with the
        // identifier string as fallback.
        return class_2561.method_48321(structure.method_42093("structure"), structure.toString());
    }
    /**
     * Named from the holder's registry key when it has one; otherwise the name is "missingno"
     * styled with field_1061. The block position is converted to a vector through
     * class_243.method_24955.
     */
    public static NamedTARDISTarget makeTarget(class_1937 outsideWorld, class_6880<class_3195> structure, class_2338 pos, boolean includeYCoordinate) {
        return NamedTARDISTarget.get(structure
                .method_40230()
                .map(key -> getStructureName(key.method_29177()))
                .orElse(class_2561.method_43470("missingno").method_27692(class_124.field_1061)),
                outsideWorld.method_27983(),
                class_243.method_24955(pos),
                includeYCoordinate);
    }

    @Override
    public void addLocalTargets(TargetFinder.TargetContext ctx, class_3218 outsideWorld, class_243 outsidePos, TargetFinder.Appender appender) {
        // The block position containing outsidePos becomes the search center; ctx is not used
        // here.
        locateStructures(outsideWorld, class_2338.method_49638(outsidePos), appender);
    }

    @Override
    public void appendHoverText(class_1799 stack, @Nullable class_1657 player, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
        LocalWorldFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
        // A direct list gives one tooltip line per structure key; a tag gives one line for the
        // tag.
        Stream<class_2561> structureNames = this.structure.getKeyOrKeys().map(structures -> structures.map(key -> getStructureName(key.method_29177())), tagKey -> Stream.of(getStructureName(tagKey.comp_327())));
        structureNames.forEach(tooltipComponents::add);
    }

    public static final int DEFAULT_RADIUS = 50;

    /**
     * Only "structure" is required. For example, an object holding just "structure" decodes with
     * radius 50 and skip_existing_chunks false.
     */
    public static final MapCodec<StructureFinder> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            SafeHolderSet.codec(class_7924.field_41246).fieldOf("structure").forGetter(StructureFinder::structure),
            Codec.INT.optionalFieldOf("radius", DEFAULT_RADIUS).forGetter(StructureFinder::radius),
            Codec.BOOL.optionalFieldOf("skip_existing_chunks", false).forGetter(StructureFinder::skipExistingChunks)
    ).apply(instance, StructureFinder::new));

    @Override
    public MapCodec<? extends TargetFinder> getCodec() {
        return StructureFinder.CODEC;
    }
}
