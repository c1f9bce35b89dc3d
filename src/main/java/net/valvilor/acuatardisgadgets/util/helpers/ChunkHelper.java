/*
 * Produces chunk positions in square rings that grow outward from a center, plus the cell count of
 * the square that a given radius covers. All walk state lives in the anonymous iterator that
 * iterateSpiralLong returns: a ring radius, an index into that ring and the index where the ring
 * ends. nextLong turns the index into a long through getPosFromIndex, then steps around the ring
 * and moves to the next ring once the end index is reached. Caller functions choose where each
 * ring ends and which way it is walked. iterateSpiralChunkPos wraps the same walk and builds a
 * class_1923 from each long.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import it.unimi.dsi.fastutil.ints.Int2IntFunction;
import it.unimi.dsi.fastutil.longs.LongIterator;

import java.util.Iterator;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1923;
import net.minecraft.server.MinecraftServer;

public class ChunkHelper {
    /**
     * Number of chunks in the square loaded for the server's view distance; e.g. view
     * distance 10 gives 21*21=441.
     */
    public static int maxChunksAtOnce(MinecraftServer server) {
        // Squaring the side 2n+1 gives the same count that the spiral yields for radius n, since
        // ring r adds 8r cells: for n=2, 1+8+16=25=5*5.
        int diameter = server.method_3760().method_38651() * 2 + 1;
        return diameter * diameter;
    }

    /**
     * After the center, each ring starts one step past the index that getEndIndex returns for that
     * ring's cell count, and it ends on that index, so each cell of the ring is returned once.
     * isPositive is read again for each ring. getEndIndex must return 0..size-1; otherwise
     * currentIndex never meets endIndex, or getPosFromIndex throws. Radius 0 yields only the
     * center, and a negative radius yields nothing.
     */
    public static LongIterator iterateSpiralLong(class_1923 center, int radius, Int2IntFunction getEndIndex, BooleanSupplier isPositive) {
        return new LongIterator() {
            // Starting with currentIndex equal to endIndex makes the first nextLong return the
            // center and then switch straight to ring 1.
            private int currentIndex = 0;
            private int endIndex = 0;
            private int currentRadius = 0;
            private boolean positive = isPositive.getAsBoolean();

            private int getDiameter() {
                return currentRadius * 2 + 1;
            }

            private int getSize() {
                // Sides of d, d-1, d-1 and d-2 cells give 4d-4; radius 0 would give 0, so it is
                // clamped to the one center cell.
                return Math.max(1, getDiameter() * 4 - 4);
            }

            private int getSecondPoint(int diameter) {
                return 2 * diameter - 1;
            }

            private int getThirdPoint(int diameter) {
                return 3 * diameter - 2;
            }

            // For radius 1 around (0,0), indices 0-7 map to
            // (1,1),(1,0),(1,-1),(0,-1),(-1,-1),(-1,0),(-1,1),(0,1); each side starts one step
            // past the corner where the previous side ended.
            private long getPosFromIndex(int index) {
                int diameter = getDiameter();
                // the ring of the current radius is walked as four sides, the first one starting at
                // (x + radius, z + radius) and going from +z to -z.
                // the index counts around the whole ring rather than per side, so the end index chosen
                // by getEndIndex can be any point on the ring.
                // side 1
                if (index < diameter) {
                    int startX = center.field_9181 + currentRadius;
                    int startZ = center.field_9180 + currentRadius;
                    return class_1923.method_8331(startX, startZ - index);
                }

                // side 2
                if (index < getSecondPoint(diameter)) {
                    int indexOfPart = index - diameter;

                    // The -1 skips corner (x+r, z-r), which is already the last cell of side 1.
                    int startX = center.field_9181 + currentRadius - 1;
                    int startZ = center.field_9180 - currentRadius;
                    return class_1923.method_8331(startX - indexOfPart, startZ);
                }

                // side 3
                if (index < getThirdPoint(diameter)) {
                    int indexOfPart = index - getSecondPoint(diameter);

                    int startX = center.field_9181 - currentRadius;
                    // The +1 skips corner (x-r, z-r), which is the last cell of side 2.
                    int startZ = center.field_9180 - currentRadius + 1;
                    return class_1923.method_8331(startX, startZ + indexOfPart);
                }

                // side 4
                if (index < getSize()) {
                    int indexOfPart = index - getThirdPoint(diameter);

                    // The +1 skips (x-r, z+r), and the d-2 cells stop one short of (x+r, z+r),
                    // which side 1 returned first.
                    int startX = center.field_9181 - currentRadius + 1;
                    int startZ = center.field_9180 + currentRadius;
                    return class_1923.method_8331(startX + indexOfPart, startZ);
                }

                throw new IndexOutOfBoundsException();
            }

            private void incrementIndexOnly() {
                // loop around
                if (positive) {
                    currentIndex++;
                    if (currentIndex >= getSize())
                        currentIndex = 0;
                }
                else {
                    currentIndex--;
                    if (currentIndex < 0)
                        currentIndex = getSize() - 1;
                }
            }

            private void incrementIndex() {
                // Reaching endIndex means the cell just returned was the ring's last. The new ring
                // is set to its own endIndex and the step below moves off it, so that cell is left
                // for last.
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
                // The radius goes past the limit right after the last cell of the outer ring is
                // returned, and that also calls getEndIndex and isPositive once for the unused
                // next ring.
                return currentRadius <= radius;
            }

            @Override
            public long nextLong() {
                // The position is read before stepping, because the step may switch rings and
                // change the diameter that getPosFromIndex depends on.
                var current = getPosFromIndex(currentIndex);
                incrementIndex();
                return current;
            }
        };
    }

    public static Iterator<class_1923> iterateSpiralChunkPos(class_1923 center, int radius, Int2IntFunction getEndIndex, BooleanSupplier isPositive) {
        return new Iterator<>() {
            private final LongIterator positions = iterateSpiralLong(center, radius, getEndIndex, isPositive);

            @Override
            public boolean hasNext() {
                return positions.hasNext();
            }

            @Override
            public class_1923 next() {
                return new class_1923(positions.nextLong());
            }
        };
    }
}
