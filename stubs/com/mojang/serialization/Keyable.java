// Stand-in for Mojang DataFixerUpper: Keyable, the known keys of a map codec.
package com.mojang.serialization;

import java.util.function.Supplier;
import java.util.stream.Stream;

public interface Keyable {
    static Keyable forStrings(Supplier<Stream<String>> keys) {
        // The keys are ignored in this stub; in DataFixerUpper the result lists them as strings.
        return new Keyable() {};
    }
}
