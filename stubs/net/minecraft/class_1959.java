// Stand-in for Minecraft Biome: a biome value as held in the biome registry (its identity is its registry entry).
package net.minecraft;

public class class_1959 {
}
