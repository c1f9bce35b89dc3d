// Stand-in for Minecraft StructurePlacementCalculator: a world's structure seed, the placements of each structure and the ring chunks of concentric placements.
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
        if (placement instanceof class_6871 c) rings.putIfAbsent(c, new ArrayList<>());
    }

    public void addRingChunk(class_6871 placement, class_1923 chunk) {
        rings.computeIfAbsent(placement, p -> new ArrayList<>()).add(chunk);
    }
}
