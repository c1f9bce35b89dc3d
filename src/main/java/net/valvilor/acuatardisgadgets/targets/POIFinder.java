/*
 * Searches the chunks around a position in an outside world for points of interest in the poi
 * holder set, and reports each match as a named target. addLocalTargets captures the POI store, a
 * chunk range, the centre chunk and a random source, then registers an async task. That task walks
 * a spiral of chunks and hands each lookup to the server through method_40000, with a cap on how
 * many are outstanding. Targets are appended from those server tasks, and noResults is reported if
 * the success flag is still unset when the loop ends. The codec and the tooltip both work from the
 * same poi set and radius.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.ChunkHelper;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1923;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_4076;
import net.minecraft.class_4153;
import net.minecraft.class_4158;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_6895;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

public record POIFinder(class_6885<class_4158> poi, int radius) implements LocalWorldFinder {
    public static final MapCodec<POIFinder> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    class_6895.method_40340(class_7924.field_41212).fieldOf("poi").forGetter(POIFinder::poi),
                    Codec.INT.fieldOf("radius").forGetter(POIFinder::radius)
                    ).apply(instance, POIFinder::new)
    );

    /**
     * An entry with a registry key gets text from method_48321, built from method_42093 with
     * prefix structure and the id string. An entry without a key shows literal missingno styled
     * with field_1061.
     */
    public static class_2561 getPOIName(class_6880<class_4158> poi) {
        return poi.method_40230()
                .map(key-> class_2561.method_48321(key.method_29177().method_42093("structure"), key.method_29177().toString()))
                .orElse(class_2561.method_43470("missingno").method_27692(class_124.field_1061));
    }
    
    @Override
    public MapCodec<? extends TargetFinder> getCodec() {
        return CODEC;
    }

    @Override
    public void addLocalTargets(TargetContext ctx, class_3218 outsideWorld, class_243 outsidePos, Appender appender) {
        var poiManager = outsideWorld.method_19494();
        // The radius is floor-divided by 16 plus one, so radius 20 gives 2, radius 0 gives 1, and
        // radius -1 gives 0.
        int chunkRange = Math.floorDiv(radius, 16)+1;
        var centerChunk = new class_1923(class_4076.method_42615(outsidePos.field_1352), class_4076.method_42615(outsidePos.field_1350));
        var random = outsideWorld.method_8409().method_38420();
        int maxChunksAtOnce = ChunkHelper.maxChunksAtOnce(outsideWorld.method_8503());
        appender.addAsyncTask((shouldKeepRunning) -> {
            var chunkIterator = ChunkHelper.iterateSpiralLong(centerChunk, chunkRange,
                    random::method_43048, random::method_43056);
            // Counts lookups posted but not yet run; it is atomic because both this loop and the
            // posted server tasks touch it.
            var queuedLookups = new AtomicInteger(0);
            var success = new AtomicBoolean(false);
            // Stops when the spiral is exhausted or shouldKeepRunning turns false. While the cap
            // is reached, the loop spins without advancing the iterator until a posted task frees
            // a slot.
            while (chunkIterator.hasNext() && shouldKeepRunning.getAsBoolean()) {
                // Limit how many chunk lookups are queued on the server thread at once
                if (queuedLookups.get() < maxChunksAtOnce) {
                    long chunk = chunkIterator.nextLong();
                    queuedLookups.incrementAndGet();
                    outsideWorld.method_8503().method_40000(() -> {
                        poiManager.method_19123(poi::method_40241, new class_1923(chunk),
                                        class_4153.class_4155.field_18489)
                                .forEach(poi -> {
                                    appender.addTarget(NamedTARDISTarget.get(getPOIName(poi.method_19142()),
                                            outsideWorld.method_27983(), class_243.method_24955(poi.method_19141())));
                                    success.set(true);
                                });
                        // Freeing the slot only after the lookup has appended its targets keeps
                        // the number of outstanding lookups at or below maxChunksAtOnce.
                        queuedLookups.decrementAndGet();
                    });
                }
            }
            if (!success.get()) {
                noResults(appender);
            }
        });
    }


    @Override
    public void appendHoverText(class_1799 stack, @Nullable class_1657 player, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
        LocalWorldFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
        // Adds one line per entry in the poi set, after the lines the interface default adds.
        for (var poiType : poi) {
            tooltipComponents.add(getPOIName(poiType));
        }
    }
}
