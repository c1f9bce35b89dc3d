// Stand-in for Minecraft: FeatureManager and its Builder, the known flags of a universe by id.
package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_7697 {
    private final String universe;
    private final Map<class_2960, class_7696> flags;

    private class_7697(String universe, Map<class_2960, class_7696> flags) { this.universe = universe; this.flags = flags; }

    /**
     * The game logs a warning for each unknown id at this point, but this stub logs nothing.
     */
    public class_7699 method_45387(Iterable<class_2960> ids) { // featureSetOf: unknown ids are left out
        long m = 0;
        for (class_2960 id : ids) { class_7696 f = flags.get(id); if (f != null) m |= f.mask; }
        return new class_7699(universe, m);
    }

    public Set<class_2960> method_45392(class_7699 set) { // toId
        Set<class_2960> ids = new HashSet<>();
        flags.forEach((id, f) -> { if (set.method_45403(f)) ids.add(id); });
        return ids;
    }

    public static final class class_7698 { // Builder
        private final String universe;
        private final Map<class_2960, class_7696> flags = new LinkedHashMap<>();

        public class_7698(String universe) { this.universe = universe; }

        public class_7696 method_45396(String name) { return method_45395(new class_2960("minecraft", name)); } // addVanillaFlag
        public class_7696 method_45395(class_2960 id) { // addFlag
            if (flags.size() >= 64) throw new IllegalStateException("Too many feature flags");
            class_7696 f = new class_7696(universe, flags.size());
            if (flags.putIfAbsent(id, f) != null) throw new IllegalStateException("Duplicate feature flag " + id);
            return f;
        }
        public class_7697 method_45394() { return new class_7697(universe, Map.copyOf(flags)); } // build
    }
}
