// Stand-in for Minecraft StructurePlacementCalculator: a world's structure seed, the placements of each structure and the ring chunks of concentric placements, worked out from the seed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_7869 {
    private final long seed;
    private final Map<class_3195, List<class_6874>> placements = new ConcurrentHashMap<>();
    private final Map<class_6871, List<class_1923>> rings = new ConcurrentHashMap<>();

    public class_7869(long seed) {
        this.seed = seed;
    }

    public long method_46714() {
        return seed;
    }

    public List<class_6874> method_46708(class_6880<class_3195> structure) {
        return placements.getOrDefault(structure.comp_349(), List.of());
    }

    public List<class_1923> method_46707(class_6871 placement) {
        return rings.get(placement);
    }

    public void addPlacement(class_3195 structure, class_6874 placement) {
        placements.computeIfAbsent(structure, s -> new ArrayList<>()).add(placement);
        if (placement instanceof class_6871 c) rings.computeIfAbsent(c, this::ringChunks);
    }

    // Ring n (from 1) lies n * distance chunks from the origin and holds n * spread chunks evenly around it from a seeded angle, until count are placed.
    private List<class_1923> ringChunks(class_6871 p) {
        // Minecraft moves each ring chunk to a nearby preferred biome; here they stay where
        // computed.
        List<class_1923> chunks = new ArrayList<>();
        java.util.Random random = new java.util.Random(seed);
        for (int n = 1; chunks.size() < p.count; n++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            for (int i = 0; i < n * p.spread && chunks.size() < p.count; i++, angle += 2 * Math.PI / (n * p.spread))
                chunks.add(new class_1923((int) Math.round(Math.cos(angle) * n * p.distance), (int) Math.round(Math.sin(angle) * n * p.distance)));
        }
        return chunks;
    }
}
