// Stand-in for Minecraft LootContext and its Builder (intermediary class_47) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_47 {
    private final class_8567 parameters;

    private class_47(class_8567 parameters) { this.parameters = parameters; }

    public class_3218 getWorld() { return parameters.getWorld(); }

    public <T> T get(class_169<T> parameter) { return parameters.get(parameter); }

    public static class class_48 { // Builder
        private final class_8567 parameters;

        public class_48(class_8567 parameters) { this.parameters = parameters; }

        /**
         * Ignores randomSequenceId, which Minecraft seeds randomness from.
         */
        public class_47 method_309(class_2960 randomSequenceId) { return new class_47(parameters); } // build
    }
}
