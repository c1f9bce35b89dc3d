// Stand-in for Minecraft MultiNoiseUtil with its MultiNoiseSampler (the biome noise of a world's seed).
package net.minecraft;

public class class_6544 {
    public record class_6552(long seed) {}
}
