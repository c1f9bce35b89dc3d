// Stand-in for Minecraft BiomeSource: a world's biomes, one default plus biomes set per chunk column.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class class_1966 implements class_6780 {
    private final class_6880<class_1959> fallback;
    private final Map<Long, class_6880<class_1959>> byChunk = new ConcurrentHashMap<>();

    public class_1966(class_6880<class_1959> fallback) {
        this.fallback = fallback;
    }

    public void setBiome(class_1923 chunk, class_6880<class_1959> biome) {
        byChunk.put(chunk.method_8324(), biome);
    }

    public Set<class_6880<class_1959>> method_28443() {
        Set<class_6880<class_1959>> set = new LinkedHashSet<>(byChunk.values());
        set.add(fallback);
        return set;
    }

    @Override
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
        return byChunk.getOrDefault(class_1923.method_8331(x >> 2, z >> 2), fallback);
    }
}
