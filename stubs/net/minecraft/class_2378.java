// Stand-in for Minecraft: Registry (only what acuatardisgadgets calls).
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface class_2378<T> extends class_2359<T>, class_7225.class_7226<T> {
    class_5321<? extends class_2378<T>> method_30517(); // getKey
    class_2960 method_10221(T value); // getId
    T method_10223(class_2960 id); // get
    T method_29107(class_5321<T> key); // get
    boolean method_10250(class_2960 id); // containsId
    Set<class_2960> method_10235(); // getIds
    Set<Map.Entry<class_5321<T>, T>> method_29722(); // getEntrySet
    Stream<class_6880.class_6883<T>> method_40270(); // streamEntries
    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key); // getEntry
    class_6880<T> method_47983(T value); // getEntry(value)
    Optional<class_6885.class_6888<T>> method_40266(class_6862<T> tag); // getEntryList
    class_6885.class_6888<T> method_40260(class_6862<T> tag); // getOrCreateEntryList
    class_2359<class_6880<T>> method_40295(); // getIndexedEntries

    default class_6880.class_6883<T> method_40290(class_5321<T> key) { // entryOf
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing key in " + method_30517() + ": " + key));
    }

    @Override default Stream<class_6880.class_6883<T>> method_42017() { return method_40270(); }

    default Codec<T> method_39673() { // getCodec
        return class_2960.field_25139.comapFlatMap(id -> method_10250(id) ? com.mojang.serialization.DataResult.success(method_10223(id))
                : com.mojang.serialization.DataResult.error(() -> "Unknown registry key in " + method_30517() + ": " + id), this::method_10221);
    }

    default Codec<class_6880<T>> method_40294() { // createEntryCodec
        return class_2960.field_25139.comapFlatMap(id -> method_40264(class_5321.method_29179(method_30517(), id)).<com.mojang.serialization.DataResult<class_6880<T>>>map(com.mojang.serialization.DataResult::success)
                .orElseGet(() -> com.mojang.serialization.DataResult.error(() -> "Unknown registry key in " + method_30517() + ": " + id)),
                e -> e.method_40230().orElseThrow().method_29177());
    }

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) { // register
        return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), value);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) { // register
        ((class_2385<V>) registry).add(key, value);
        return value;
    }
}
