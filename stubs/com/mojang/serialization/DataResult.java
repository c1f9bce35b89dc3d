// Stand-in for Mojang DataFixerUpper: DataResult, a value or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> err;

    private DataResult(R value, Supplier<String> err) { this.value = value; this.err = err; }

    public static <R> DataResult<R> success(R r) { return new DataResult<>(r, null); }
    public static <R> DataResult<R> error(Supplier<String> msg) { return new DataResult<>(null, msg); }
    public static <R> DataResult<R> error(Supplier<String> msg, R partial) { return new DataResult<>(partial, msg); }

    public Optional<R> result() { return err == null ? Optional.ofNullable(value) : Optional.empty(); }
    /**
     * DataFixerUpper returns an error object with message(), not a bare string.
     */
    public Optional<String> error() { return err == null ? Optional.empty() : Optional.of(err.get()); }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> f) { return new DataResult<>(value == null ? null : f.apply(value), err); }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) {
        if (value == null) return error(err);
        DataResult<R2> r = f.apply(value);
        return new DataResult<>(r.value, join(err, r.err));
    }

    public <R2, S> DataResult<S> apply2(BiFunction<R, R2, S> f, DataResult<R2> o) {
        return new DataResult<>(value != null && o.value != null ? f.apply(value, o.value) : null, join(err, o.err));
    }

    public DataResult<R> setPartial(R partial) { return err == null ? this : new DataResult<>(partial, err); }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (err != null) onError.accept(err.get());
        return Optional.ofNullable(value);
    }

    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (err == null) return value;
        String m = err.get();
        onError.accept(m);
        if (allowPartial && value != null) return value;
        throw new RuntimeException(m);
    }

    static <R> DataResult<R> collect(R value, List<String> errors) {
        return errors.isEmpty() ? success(value) : error(() -> String.join("; ", errors), value);
    }

    private static Supplier<String> join(Supplier<String> a, Supplier<String> b) {
        return a == null ? b : b == null ? a : () -> a.get() + "; " + b.get();
    }

    @Override public String toString() { return err == null ? "DataResult[" + value + "]" : "DataResult[error: " + err.get() + ", partial: " + value + "]"; }
}
