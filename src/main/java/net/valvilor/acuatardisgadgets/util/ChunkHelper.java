/*
 * Walks chunk positions outward from a center in square rings, as longs or as ChunkPos objects.
 * iterateSpiralLong keeps one ring at a time. It maps an index along the ring's perimeter to a
 * position and steps that index forward or backward with wraparound. Once the ring's chosen end
 * index has been emitted, it widens the ring and asks the two callbacks for the next end point and
 * direction. iterateSpiralChunkPos wraps that iterator, and maxChunksAtOnce gives the area of a
 * square whose side is twice a server value plus one.
 */
package net.valvilor.acuatardisgadgets.util;

import it.unimi.dsi.fastutil.ints.Int2IntFunction;
import it.unimi.dsi.fastutil.longs.LongIterator;

import java.util.Iterator;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;

public class ChunkHelper {
    /**
     * For a server value of 10 the side is 21, giving 441.
     */
    public static int maxChunksAtOnce(MinecraftServer server) {
        int diameter = server.m_6846_().m_184213_() * 2 + 1;
        return diameter * diameter;
    }

    /**
     * Yields every position within radius rings of center, each once: (2r+1)^2 in all, so radius 1
     * gives 9 and a negative radius gives none. On each ring change, including the one after the
     * final ring, getEndIndex receives the new ring's size and returns the index to emit last, and
     * isPositive picks the walking direction; isPositive is also called once at creation.
     */
    public static LongIterator iterateSpiralLong(ChunkPos center, int radius, Int2IntFunction getEndIndex, BooleanSupplier isPositive) {
        return new LongIterator() {
            private int currentIndex = 0;
            // With currentIndex and endIndex both 0, the center (the only cell of ring 0) is
            // emitted once and then triggers the switch to ring 1.
            private int endIndex = 0;
            private int currentRadius = 0;
            private boolean positive = isPositive.getAsBoolean();

            private int getDiameter() {
                return currentRadius * 2 + 1;
            }

            // Perimeter cell count, 8r for r of 1 or more; the max keeps ring 0 at one cell
            // instead of zero.
            private int getSize() {
                return Math.max(1, getDiameter() * 4 - 4);
            }

            // Index where the left edge begins: with diameter 3 the right edge covers 0 to 2 and
            // the top 3 to 4, so the left starts at 5.
            private int getSecondPoint(int diameter) {
                return 2 * diameter - 1;
            }

            // Index where the bottom edge begins, 7 for diameter 3, so that bottom edge holds only
            // index 7 because its corners belong to the other edges.
            private int getThirdPoint(int diameter) {
                return 3 * diameter - 2;
            }

            // Each edge leaves out corners taken by the edge before it, so the four spans tile the
            // ring exactly; ring 0 lands in the first branch and yields center itself. For center
            // (0,0) and r=1, indices 0 to 7 give
            // (1,1),(1,0),(1,-1),(0,-1),(-1,-1),(-1,0),(-1,1),(0,1) as (f_45578_, f_45579_) pairs.
            private long getPosFromIndex(int index) {
                var diameter = getDiameter();
                if (index < diameter) {
                    // right edge
                    var startX = center.f_45578_ + currentRadius;
                    var startZ = center.f_45579_ + currentRadius;

                    return ChunkPos.m_45589_(startX, startZ - index);
                } else if (index < getSecondPoint(diameter)) {
                    // top edge
                    var indexOfPart = index - diameter;
                    var startX = center.f_45578_ + currentRadius - 1;
                    var startZ = center.f_45579_ - currentRadius;

                    return ChunkPos.m_45589_(startX - indexOfPart, startZ);
                } else if (index < getThirdPoint(diameter)) {
                    // left edge
                    var indexOfPart = index - getSecondPoint(diameter);
                    var startX = center.f_45578_ - currentRadius;
                    var startZ = center.f_45579_ - currentRadius + 1;

                    return ChunkPos.m_45589_(startX, startZ + indexOfPart);
                } else if (index < getSize()) {
                    // bottom edge
                    var indexOfPart = index - getThirdPoint(diameter);
                    var startX = center.f_45578_ - currentRadius + 1;
                    var startZ = center.f_45579_ + currentRadius;

                    return ChunkPos.m_45589_(startX + indexOfPart, startZ);
                } else {
                    // out of bounds
                    throw new IndexOutOfBoundsException();
                }
            }

            // Moves one cell along the ring, wrapping from size-1 to 0 going up and from 0 to
            // size-1 going down.
            private void incrementIndexOnly() {
                if (positive) {
                    currentIndex++;
                    if (currentIndex >= getSize()) {
                        currentIndex = 0;
                    }
                } else {
                    currentIndex--;
                    if (currentIndex < 0) {
                        currentIndex = getSize() - 1;
                    }
                }
            }

            // The check runs against the index just emitted. Once the end index has come out, the
            // ring is done: the radius grows and the walk restarts at the new end index, then
            // steps once so that index comes out last. getEndIndex needs to return a value in
            // 0..size-1, because the ring only ends when the index meets it again.
            private void incrementIndex() {
                if (currentIndex == endIndex) {
                    currentRadius++;
                    endIndex = getEndIndex.get(getSize());
                    currentIndex = endIndex;
                    positive = isPositive.getAsBoolean();
                }
                incrementIndexOnly();
            }

            @Override
            public boolean hasNext() {
                // After the final ring's end index is emitted, currentRadius becomes radius+1.
                return currentRadius <= radius;
            }

            @Override
            public long nextLong() {
                // The position is read before advancing, so a ring switch takes effect on the
                // following call.
                var current = getPosFromIndex(currentIndex);
                incrementIndex();
                return current;
            }
        };
    }

    public static Iterator<ChunkPos> iterateSpiralChunkPos(
            ChunkPos center, int radius, Int2IntFunction getEndIndex,
            BooleanSupplier isPositive
    ) {
        return new Iterator<ChunkPos>() {
            private final LongIterator positions = iterateSpiralLong(center, radius, getEndIndex, isPositive);

            @Override
            public boolean hasNext() {
                return positions.hasNext();
            }

            @Override
            public ChunkPos next() {
                // Each long from the inner iterator becomes a new ChunkPos; exhaustion is left to
                // the inner hasNext.
                return new ChunkPos(positions.nextLong());
            }
        };
    }
}
