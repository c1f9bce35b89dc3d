// Stand-in for Mojang DataFixerUpper: DynamicOps, how a codec reads and writes one data format (maps have string keys).
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number n);
    T createBoolean(boolean b);
    T createString(String s);
    T createList(Stream<T> s);
    default T createIntList(IntStream s) { return createList(s.mapToObj(this::createNumeric)); }

    DataResult<Number> getNumberValue(T t);
    default DataResult<Boolean> getBooleanValue(T t) { return getNumberValue(t).map(n -> n.byteValue() != 0); }
    DataResult<String> getStringValue(T t);
    DataResult<Stream<T>> getStream(T t);
    default DataResult<IntStream> getIntStream(T t) {
        return getStream(t).flatMap(s -> {
            List<T> l = s.toList();
            return l.stream().allMatch(e -> getNumberValue(e).result().isPresent())
                    ? DataResult.success(l.stream().mapToInt(e -> getNumberValue(e).result().get().intValue()))
                    : DataResult.error(() -> "Some elements are not ints: " + t);
        });
    }
    // maps have string keys; mergeToMap onto empty() gives a new map
    DataResult<Map<String, T>> getMap(T t);
    DataResult<T> mergeToMap(T map, Map<String, T> entries);

    <U> U convertTo(DynamicOps<U> out, T t);

    /**
     * convertList and convertMap throw NoSuchElementException here on input that is not a list or
     * map; DataFixerUpper falls back to an empty one.
     */
    default <U> U convertList(DynamicOps<U> out, T t) { return out.createList(getStream(t).result().orElseThrow().map(e -> convertTo(out, e))); }
    default <U> U convertMap(DynamicOps<U> out, T t) {
        Map<String, U> m = new LinkedHashMap<>();
        getMap(t).result().orElseThrow().forEach((k, v) -> m.put(k, convertTo(out, v)));
        return out.mergeToMap(out.empty(), m).result().orElseThrow();
    }
}
