// Stand-in for Mojang DataFixerUpper: RecordCodecBuilder, builds a record codec from fields with getters (group arities 1-5 and 7).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products.*;
import com.mojang.serialization.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return builder.apply(new Instance<>()).codec; }

    // a record of the fields; decoding gives the values in field order to ctor
    public static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> ctor) {
        return of(o -> o, new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> in) {
                DataResult<List<Object>> r = DataResult.success(new ArrayList<>());
                for (RecordCodecBuilder<O, ?> f : fields) r = r.apply2((l, v) -> { l.add(v); return l; }, f.codec.decode(ops, in));
                return r.map(l -> ctor.apply(l.toArray()));
            }
            public <T> DataResult<Map<String, T>> encode(O o, DynamicOps<T> ops, Map<String, T> out) {
                DataResult<Map<String, T>> r = DataResult.success(out);
                for (RecordCodecBuilder<O, ?> f : fields) r = r.apply2((m, x) -> m, f.encodeField(o, ops, out).setPartial(out));
                return r;
            }
        });
    }

    private <T> DataResult<Map<String, T>> encodeField(O o, DynamicOps<T> ops, Map<String, T> out) { return codec.encode(getter.apply(o), ops, out); }

    /**
     * This stub gives Instance only group; in DataFixerUpper it is an Applicative that also offers
     * point, ap and the other applicative methods.
     */
    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> a) { return new P1<>(List.of(a)); }
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b) { return new P2<>(List.of(a, b)); }
        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c) { return new P3<>(List.of(a, b, c)); }
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d) {
            return new P4<>(List.of(a, b, c, d));
        }
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d,
                RecordCodecBuilder<O, T5> e) {
            return new P5<>(List.of(a, b, c, d, e));
        }
        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c,
                RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f, RecordCodecBuilder<O, T7> g) {
            return new P7<>(List.of(a, b, c, d, e, f, g));
        }
    }
}
