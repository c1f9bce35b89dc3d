// Stand-in for Minecraft LootContextParameterSet and its Builder (intermediary class_8567) (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_8567 {
    private final class_3218 world;
    private final Map<class_169<?>, Object> parameters;

    private class_8567(class_3218 world, Map<class_169<?>, Object> parameters) {
        this.world = world;
        this.parameters = parameters;
    }

    public class_3218 getWorld() { return world; }

    @SuppressWarnings("unchecked")
    public <T> T get(class_169<T> parameter) { return (T) parameters.get(parameter); }

    public static class class_8568 { // Builder
        private final class_3218 world;
        private final Map<class_169<?>, Object> parameters = new HashMap<>();

        public class_8568(class_3218 world) { this.world = world; }

        public <T> class_8568 method_51874(class_169<T> parameter, T value) { // add
            parameters.put(parameter, value);
            return this;
        }

        public class_8567 method_51875(class_176 type) { // build: checks the parameters against the type
            Set<class_169<?>> extra = new HashSet<>(parameters.keySet());
            extra.removeAll(type.allowed);
            if (!extra.isEmpty()) throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + extra);
            Set<class_169<?>> missing = new HashSet<>(type.required);
            missing.removeAll(parameters.keySet());
            if (!missing.isEmpty()) throw new IllegalArgumentException("Missing required parameters: " + missing);
            return new class_8567(world, new HashMap<>(parameters));
        }
    }
}
