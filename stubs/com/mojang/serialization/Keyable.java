// Stand-in for Mojang DataFixerUpper: Keyable, the known keys of a map codec.
package com.mojang.serialization;

import java.util.function.Supplier;
import java.util.stream.Stream;

public interface Keyable {
    <T> Stream<T> keys(DynamicOps<T> ops);

    static Keyable forStrings(Supplier<Stream<String>> keys) {
        return new Keyable() {
            public <T> Stream<T> keys(DynamicOps<T> ops) { return keys.get().map(ops::createString); }
        };
    }
}
