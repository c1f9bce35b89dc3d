// Stand-in for Minecraft: FeatureFlag, one bit of a feature universe.
package net.minecraft;

public class class_7696 {
    final String universe;
    final long mask;

    class_7696(String universe, int id) { this.universe = universe; mask = 1L << id; }
}
