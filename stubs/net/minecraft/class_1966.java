// Stand-in for Minecraft BiomeSource: a world's biomes (one biome for the whole world).
package net.minecraft;

import java.util.Set;

public class class_1966 {
    private final class_6880<class_1959> biome;

    public class_1966(class_6880<class_1959> biome) {
        this.biome = biome;
    }

    public Set<class_6880<class_1959>> method_28443() {
        return Set.of(biome);
    }

    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
        return biome;
    }
}
