// Stand-in for Mojang DataFixerUpper: Codec, a two-way conversion between a value and data of any DynamicOps (only what acuatardisgadgets and the stand-ins call).
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.IntStream;

/**
 * Here decode returns the value alone and is what parse calls; in DataFixerUpper decode returns a
 * Pair of value and leftover input, which parse drops.
 */
public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
    <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    Codec<Integer> INT = prim(DynamicOps::createNumeric, (o, t) -> o.getNumberValue(t).map(Number::intValue));
    Codec<Float> FLOAT = prim(DynamicOps::createNumeric, (o, t) -> o.getNumberValue(t).map(Number::floatValue));
    Codec<Double> DOUBLE = prim(DynamicOps::createNumeric, (o, t) -> o.getNumberValue(t).map(Number::doubleValue));
    Codec<Boolean> BOOL = prim(DynamicOps::createBoolean, DynamicOps::getBooleanValue);
    Codec<String> STRING = prim(DynamicOps::createString, DynamicOps::getStringValue);
    Codec<IntStream> INT_STREAM = prim(DynamicOps::createIntList, DynamicOps::getIntStream);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input); }
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(S s, DynamicOps<T> ops, T prefix) { return from.apply(s).flatMap(a -> self.encode(a, ops, prefix)); }
            public <T> DataResult<S> decode(DynamicOps<T> ops, T t) { return self.decode(ops, t).flatMap(a -> cast(to.apply(a))); }
        };
    }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            // A prefix other than ops.empty() is an error here, while DataFixerUpper appends the
            // elements to a list prefix.
            public <T> DataResult<T> encode(List<A> list, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                List<String> errs = new ArrayList<>();
                for (A a : list) self.encodeStart(ops, a).resultOrPartial(errs::add).ifPresent(out::add);
                return DataResult.collect(out, errs).flatMap(l -> primitive(ops, prefix, ops.createList(l.stream())));
            }
            public <T> DataResult<List<A>> decode(DynamicOps<T> ops, T t) {
                return ops.getStream(t).flatMap(s -> {
                    List<A> out = new ArrayList<>();
                    List<String> errs = new ArrayList<>();
                    s.forEach(e -> self.decode(ops, e).resultOrPartial(errs::add).ifPresent(out::add));
                    return DataResult.collect(out, errs);
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
                T v = in.get(name);
                return v == null ? DataResult.error(() -> "No key " + name + " in " + in) : self.decode(ops, v);
            }
            public <T> DataResult<Map<String, T>> encode(A a, DynamicOps<T> ops, Map<String, T> out) {
                return self.encodeStart(ops, a).map(v -> { out.put(name, v); return out; });
            }
        };
    }

    // as in DFU 6: a present value that fails to decode reads as absent
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> in) {
                T v = in.get(name);
                return DataResult.success(v == null ? Optional.empty() : self.decode(ops, v).result());
            }
            public <T> DataResult<Map<String, T>> encode(Optional<A> a, DynamicOps<T> ops, Map<String, T> out) {
                return a.isEmpty() ? DataResult.success(out) : self.fieldOf(name).encode(a.get(), ops, out);
            }
        };
    }
    default MapCodec<A> optionalFieldOf(String name, A dflt) {
        return optionalFieldOf(name).xmap(o -> o.orElse(dflt), a -> a.equals(dflt) ? Optional.empty() : Optional.of(a));
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(E e, DynamicOps<T> ops, T prefix) {
                A a = type.apply(e);
                Codec<E> c = cast(codec.apply(a));
                return self.encodeStart(ops, a).flatMap(k -> {
                    Map<String, T> m = new LinkedHashMap<>();
                    m.put("type", k);
                    DataResult<?> r = c instanceof MapCodec.MapCodecCodec<E> mc ? mc.codec().encode(e, ops, m)
                            : c.encodeStart(ops, e).map(v -> m.put("value", v) == null);
                    return r.flatMap(x -> ops.mergeToMap(prefix, m));
                });
            }
            public <T> DataResult<E> decode(DynamicOps<T> ops, T t) {
                return ops.getMap(t).flatMap(m -> !m.containsKey("type") ? DataResult.error(() -> "No key type in " + t)
                        : self.decode(ops, m.get("type")).flatMap(a -> {
                            Codec<E> c = cast(codec.apply(a));
                            return c instanceof MapCodec.MapCodecCodec<E> mc ? mc.codec().decode(ops, m)
                                    : m.containsKey("value") ? c.decode(ops, m.get("value")) : DataResult.error(() -> "No key value in " + t);
                        }));
            }
        };
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Either<F, S> e, DynamicOps<T> ops, T prefix) {
                return e.map(l -> first.encode(l, ops, prefix), r -> second.encode(r, ops, prefix));
            }
            public <T> DataResult<Either<F, S>> decode(DynamicOps<T> ops, T t) {
                DataResult<F> l = first.decode(ops, t);
                return l.result().isPresent() ? l.map(Either::left) : second.decode(ops, t).map(Either::right);
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> key, Codec<V> value) { return MapCodec.entries(key, value).codec(); }
    /**
     * The Keyable argument is ignored, so this gives the same entries codec as unboundedMap;
     * DataFixerUpper keeps it to list the known keys.
     */
    static <K, V> MapCodec<Map<K, V>> simpleMap(Codec<K> key, Codec<V> value, Keyable keys) { return MapCodec.entries(key, value); }
    static <A> Codec<A> unit(A value) { return MapCodec.unit(value).codec(); }

    @SuppressWarnings("unchecked")
    private static <X> X cast(Object o) { return (X) o; }

    private static <T> DataResult<T> primitive(DynamicOps<T> ops, T prefix, T value) {
        return prefix.equals(ops.empty()) ? DataResult.success(value) : DataResult.error(() -> "Cannot merge " + value + " into " + prefix);
    }

    private static <A> Codec<A> prim(BiFunction<DynamicOps<Object>, A, Object> enc, BiFunction<DynamicOps<Object>, Object, DataResult<A>> dec) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) { return primitive(ops, prefix, cast(enc.apply(cast(ops), a))); }
            public <T> DataResult<A> decode(DynamicOps<T> ops, T t) { return dec.apply(cast(ops), t); }
        };
    }
}
