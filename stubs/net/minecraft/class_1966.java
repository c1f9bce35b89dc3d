// Stand-in for Minecraft BiomeSource: a world's biomes, laid out in squares of 256 blocks, each square's biome picked by the world seed.
package net.minecraft;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class class_1966 {
    private final List<class_6880<class_1959>> biomes;
    private final long seed;

    public class_1966(List<class_6880<class_1959>> biomes, long seed) {
        this.biomes = biomes;
        this.seed = seed;
    }

    public Set<class_6880<class_1959>> method_28443() {
        return Set.copyOf(biomes);
    }

    // x, y, z in quarters (4 blocks); a square is 64 quarters wide.
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
        return biomes.get(new Random(seed + (x >> 6) * 341873128712L + (z >> 6) * 132897987541L).nextInt(biomes.size()));
    }
}
