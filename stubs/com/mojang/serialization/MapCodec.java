// Stand-in for Mojang DataFixerUpper: MapCodec, a codec for some fields of a map (only what acuatardisgadgets and the stand-ins call).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Decodes from and encodes into a plain Map with string keys, whereas the library's MapCodec reads
 * a MapLike, writes through a RecordBuilder and also reports its keys.
 */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);
    // puts the fields into out; the result holds out (also as the partial value of an error)
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    public Codec<A> codec() { return new MapCodecCodec<>(this); }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> in) { return self.decode(ops, in).map(to); }
            public <T> DataResult<Map<String, T>> encode(S s, DynamicOps<T> ops, Map<String, T> out) { return self.encode(from.apply(s), ops, out); }
        };
    }

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) { return DataResult.success(value); }
            public <T> DataResult<Map<String, T>> encode(A a, DynamicOps<T> ops, Map<String, T> out) { return DataResult.success(out); }
        };
    }

    // every entry of the map, keys encoded as strings; failed entries are left out of the (partial) result
    static <K, V> MapCodec<Map<K, V>> entries(Codec<K> key, Codec<V> value) {
        return new MapCodec<>() {
            public <T> DataResult<Map<K, V>> decode(DynamicOps<T> ops, Map<String, T> in) {
                Map<K, V> out = new LinkedHashMap<>();
                List<String> errs = new ArrayList<>();
                in.forEach((k, v) -> key.decode(ops, ops.createString(k)).apply2(out::put, value.decode(ops, v)).error().ifPresent(errs::add));
                return DataResult.collect(out, errs);
            }
            public <T> DataResult<Map<String, T>> encode(Map<K, V> map, DynamicOps<T> ops, Map<String, T> out) {
                List<String> errs = new ArrayList<>();
                map.forEach((k, v) -> key.encodeStart(ops, k).flatMap(ops::getStringValue).apply2(out::put, value.encodeStart(ops, v)).error().ifPresent(errs::add));
                return DataResult.collect(out, errs);
            }
        };
    }

    public record MapCodecCodec<A>(MapCodec<A> codec) implements Codec<A> {
        public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) { return codec.encode(a, ops, new LinkedHashMap<>()).flatMap(m -> ops.mergeToMap(prefix, m)); }
        /**
         * Only a map is read here, whereas the library version also reads the list form that ops
         * which compress maps use.
         */
        public <T> DataResult<A> decode(DynamicOps<T> ops, T t) { return ops.getMap(t).flatMap(m -> codec.decode(ops, m)); }
    }
}
