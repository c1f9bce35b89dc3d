// Stand-in for Minecraft: FeatureSet, a set of flags of one universe (only what acuatardisgadgets calls).
package net.minecraft;

public final class class_7699 {
    final String universe;
    final long mask;

    class_7699(String universe, long mask) { this.universe = universe; this.mask = mask; }

    public static class_7699 method_45398(class_7696 flag) { return new class_7699(flag.universe, flag.mask); } // of

    /**
     * Universes here are names compared with equals, but the game compares universe objects by
     * identity.
     */
    public boolean method_45403(class_7696 flag) { return flag.universe.equals(universe) && (mask & flag.mask) != 0; } // contains
    public class_7699 method_45404(class_7699 set) { // combine
        if (!universe.equals(set.universe)) throw new IllegalArgumentException("Mismatched feature universe, expected '" + universe + "', but got '" + set.universe + "'");
        return new class_7699(universe, mask | set.mask);
    }

    @Override public boolean equals(Object o) { return o instanceof class_7699 s && universe.equals(s.universe) && mask == s.mask; }
    @Override public int hashCode() { return Long.hashCode(mask); }
}
