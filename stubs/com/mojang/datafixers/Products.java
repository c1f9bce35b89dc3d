// Stand-in for Mojang DataFixerUpper: Products, the field groups of RecordCodecBuilder.Instance.group (arities 1-5 and 7).
package com.mojang.datafixers;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder.Instance;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import static com.mojang.serialization.codecs.RecordCodecBuilder.build;

/**
 * The Instance argument is ignored here; DataFixerUpper combines the fields through it, while this
 * stub passes the decoded field values to the function in order.
 */
@SuppressWarnings("unchecked")
public final class Products {
    public record P1<O, T1>(List<RecordCodecBuilder<O, ?>> fs) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function<T1, O> f) { return build(fs, v -> f.apply((T1) v[0])); }
    }
    public record P2<O, T1, T2>(List<RecordCodecBuilder<O, ?>> fs) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, BiFunction<T1, T2, O> f) { return build(fs, v -> f.apply((T1) v[0], (T2) v[1])); }
    }
    public record P3<O, T1, T2, T3>(List<RecordCodecBuilder<O, ?>> fs) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function3<T1, T2, T3, O> f) { return build(fs, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2])); }
    }
    public record P4<O, T1, T2, T3, T4>(List<RecordCodecBuilder<O, ?>> fs) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function4<T1, T2, T3, T4, O> f) { return build(fs, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3])); }
    }
    public record P5<O, T1, T2, T3, T4, T5>(List<RecordCodecBuilder<O, ?>> fs) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function5<T1, T2, T3, T4, T5, O> f) {
            return build(fs, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }
    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(List<RecordCodecBuilder<O, ?>> fs) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function7<T1, T2, T3, T4, T5, T6, T7, O> f) {
            return build(fs, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]));
        }
    }
}
