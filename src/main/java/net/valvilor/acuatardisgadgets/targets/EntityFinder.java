/*
 * Searches the outside world for things matching an entity predicate, and optionally keeps
 * searching nearby chunks that are not loaded yet. The search runs once at the outside position
 * and appends every match at once. If `unloaded_chunk_radius` is set, an async task walks chunks
 * in a spiral and adds a ticket for a limited batch at a time. When a chunk loads, the task
 * searches its full column and then removes that chunk's ticket. `noResults` is reported only
 * after both phases have found nothing.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.valvilor.acuatardisgadgets.mixin.common.EntityPredicateAccessor;
import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.ChunkHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2048;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3230;
import net.minecraft.class_4076;
import net.minecraft.class_5321;
import net.minecraft.class_5575;
import net.minecraft.class_5819;

import org.apache.commons.lang3.mutable.MutableBoolean;
import org.jetbrains.annotations.Nullable;

/**
 * Outside dimension + Outside pos -> Targets
 */
public record EntityFinder(class_2048 entity, Optional<Integer> unloadedChunkRadius) implements LocalWorldFinder {
	
	/**
	 * "entity" is required, while "unloaded_chunk_radius" may be absent, which turns off the
	 * unloaded-chunk phase entirely.
	 */
	public static final MapCodec<EntityFinder> CODEC = RecordCodecBuilder.mapCodec(i ->
	        i.group(
	        		AcuaCodecs.ENTITY_PREDICATE_CODEC.fieldOf("entity").forGetter(EntityFinder::entity),
	        		Codec.INT.optionalFieldOf("unloaded_chunk_radius").forGetter(EntityFinder::unloadedChunkRadius)
	        ).apply(i, EntityFinder::new)
 	);
	
	/**
	 * Passes three values read off the entity straight to NamedTARDISTarget.get, so the target
	 * follows the entity's current world and position at the moment it is found.
	 */
	public static NamedTARDISTarget createTarget(class_1297 entity) {
		return NamedTARDISTarget.get(entity.method_5476(), entity.method_37908().method_27983(), entity.method_19538());
	}
	
	/**
	 * Returns true when at least one match was appended; addLocalTargets uses this as the starting
	 * success flag for the async phase.
	 */
	private boolean findEntities(class_3218 outsideWorld, class_243 outsidePos, Appender appender) {
		
		List<? extends class_1297> entities = outsideWorld.method_18198(class_5575.method_31795(class_1297.class), e -> entity.method_8909(outsideWorld, outsidePos, e));
        
		
		entities.forEach(e -> appender.addTarget(createTarget(e)));
        
        return !entities.isEmpty();
	}
	
	/**
	 * Level of the tickets that load chunks for the entity search.
	 */ 
	private static final int LOAD_ENTITIES_RANGE = 0;
	
	/**
	 * Identifies one ticket by the interior dimension, the circuit position and the chunk, so
	 * tickets from different circuits on the same chunk stay distinct.
	 */
	public record TicketHandle(class_5321<class_1937> dimension, class_2338 circuitPos, class_1923 chunkPos) {}
	
	/**
	 * The comparator orders handles by dimension id, then circuitPos, then the packed chunk long,
	 * so a handle rebuilt from the same three values compares equal to the one used when the
	 * ticket was added.
	 */
	private static final class_3230<EntityFinder.TicketHandle> LOAD_ENTITIES = class_3230.method_14291("entity_loader", 
			Comparator.comparing((TicketHandle lhs) -> lhs.dimension.method_29177())
			.thenComparing(lhs -> lhs.circuitPos).thenComparingLong(lhs -> lhs.chunkPos.method_8324()));
	
	private void removeTicket(class_3218 outsideWorld, class_1923 chunk, TargetContext ctx) {
		outsideWorld.method_14178().method_17300(LOAD_ENTITIES, chunk, LOAD_ENTITIES_RANGE, 
				new TicketHandle(ctx.interiorWorld().method_27983(), ctx.circuitPos(), chunk));
	}
	
	@Override
	public void addLocalTargets(TargetContext ctx, class_3218 outsideWorld, class_243 outsidePos, Appender appender) {
		boolean success = findEntities(outsideWorld, outsidePos, appender);
		if (unloadedChunkRadius.isPresent()) {
			// Converts the radius into a chunk count with one chunk to spare; for example, a
			// radius of 40 gives floorDiv(40, 16) + 1 = 3, and a radius of 0 gives 1.
			int chunkRange = Math.floorDiv(unloadedChunkRadius.get(), 16) + 1;
			class_1923 centerChunk = new class_1923(class_4076.method_42615(outsidePos.field_1352), class_4076.method_42615(outsidePos.field_1350));
			class_5819 random = outsideWorld.method_8409().method_38420();
			// Caps how many chunks hold a ticket from this search at the same time.
			int maxChunksAtOnce = ChunkHelper.maxChunksAtOnce(outsideWorld.method_8503());
			
			appender.addAsyncTask(shouldKeepRunning -> {
				// Starts from the result of the first search, so matches found there already count
				// as success.
				MutableBoolean asyncSuccess = new MutableBoolean(success);
				
				LongIterator chunkIterator = ChunkHelper.iterateSpiralLong(centerChunk, chunkRange, random::method_43048, random::method_43056);
				LongOpenHashSet chunks = new LongOpenHashSet();
				outer:
				while (chunkIterator.hasNext() || !chunks.isEmpty()) {
					
					// Refills the pending set up to the cap, skipping chunks for which
					// method_37116 is already true, since those were covered by findEntities.
					while (chunkIterator.hasNext() && chunks.size() < maxChunksAtOnce) {
						
						long chunk = chunkIterator.nextLong();
				    	if (outsideWorld.method_37116(chunk)) continue;
				    	
				    	chunks.add(chunk);
						// Adding the ticket is handed to the server through method_40000 instead
						// of being done inside the async task.
						outsideWorld.method_8503().method_40000(() -> {
					    	class_1923 cPos = new class_1923(chunk);
							outsideWorld.method_14178().method_17297(LOAD_ENTITIES, cPos, LOAD_ENTITIES_RANGE, new TicketHandle(
									ctx.interiorWorld().method_27983(), ctx.circuitPos(), cPos));
					    });
					}
					
					// Finished chunks are collected and removed in the finally block, so the set
					// is not changed during iteration and is still cleaned up when `break outer`
					// leaves early.
					LongOpenHashSet chunksToRemove = LongOpenHashSet.of();
					try {
						Iterator<Long> iterator = chunks.iterator();
						while (iterator.hasNext()) {
							long chunk = iterator.next();
						    if (outsideWorld.method_37116(chunk)) {
						    	chunksToRemove.add(chunk);
						    	outsideWorld.method_8503().method_40000(() -> {
								    class_1923 cPos = new class_1923(chunk);
								    // The box covers the whole chunk column, from the chunk's
								    // minimum x/z to its maximum + 1, and from the world's bottom
								    // to its top.
								    List<class_1297> entities = outsideWorld.method_8390(class_1297.class, new class_238(cPos.method_8326(), outsideWorld.method_31607(), cPos.method_8328(), cPos.method_8327()+1, outsideWorld.method_31600(), cPos.method_8329()+1), e -> entity.method_8909(outsideWorld, outsidePos, e));
								    for (class_1297 entity : entities) {
								    	appender.addTarget(createTarget(entity));
								    }
								    if (!entities.isEmpty() && !asyncSuccess.booleanValue()) {
								    	asyncSuccess.setTrue();
								    }
								    removeTicket(outsideWorld, cPos, ctx);
								});
						    }
						    // Stopping early leaves the remaining pending chunks in `chunks`, and
						    // their tickets are released below.
						    if (!shouldKeepRunning.getAsBoolean()) break outer;
						}
					} finally {
						chunks.removeAll(chunksToRemove);
					}
				}
				
				// Runs after the loop has ended; it drops the tickets of chunks that were never
				// searched and reports noResults only if neither phase found a match.
				outsideWorld.method_8503().method_40000(() -> {
					for (long chunk : chunks) {
						removeTicket(outsideWorld, new class_1923(chunk), ctx);
					}
				    if (!asyncSuccess.booleanValue()) {
				    	noResults(appender);
				    }
				});
			});
		} else {
			// Without a radius, the first search is the only one.
			if (!success) {
				noResults(appender);
			}
		}
	}

	@Override
	public void appendHoverText(class_1799 stack, @Nullable class_1657 player, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
		LocalWorldFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
			
		// Works on the entity-type part of the predicate as JSON; a JSON null means no type is
		// set, so no line is added.
		JsonElement typeJson = ((EntityPredicateAccessor)entity).getEntityType().method_8927();
		if (typeJson.isJsonNull()) return;
		String type = typeJson.getAsString();
		// A leading "#" is stripped so that a tag reference parses as a plain id, for example
		// "#a:b" becomes "a:b". If method_12829 rejects the string, nothing is added.
		if (type.startsWith("#")) {
			type = type.substring(1);
		}
		class_2960 loc = class_2960.method_12829(type);
		if (loc != null) tooltipComponents.add(class_2561.method_43471(loc.method_42093("entity")));
 	}

	@Override
	public MapCodec<? extends TargetFinder> getCodec() {
		return CODEC;
	}
	
}
