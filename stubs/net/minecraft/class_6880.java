// Stand-in for Minecraft: RegistryEntry with its Reference and Direct kinds (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349(); // value
    Optional<class_5321<T>> method_40230(); // getKey

    record class_6881<T>(T comp_349) implements class_6880<T> { // Direct
        public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
    }

    final class class_6883<T> implements class_6880<T> { // Reference
        final class_2378<T> owner;
        final int rawId;
        private final class_5321<T> key;
        private final T value;

        class_6883(class_2378<T> owner, class_5321<T> key, T value, int rawId) { this.owner = owner; this.key = key; this.value = value; this.rawId = rawId; }

        public class_5321<T> method_40237() { return key; } // registryKey
        /**
         * Returns whatever was stored, even null, whereas Minecraft's reference throws when its
         * value is unbound.
         */
        public T comp_349() { return value; }
        public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
