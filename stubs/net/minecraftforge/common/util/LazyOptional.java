// Stand-in for Forge: LazyOptional (a value resolved on first use; a null supplier result means empty).
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private final Supplier<? extends T> supplier;
    private Optional<T> resolved;

    private LazyOptional(Supplier<? extends T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<? extends T> supplier) { return new LazyOptional<>(supplier); }

    public Optional<T> resolve() {
        // A null result becomes empty here, while Forge's LazyOptional throws
        // IllegalStateException for it.
        if (resolved == null) resolved = Optional.ofNullable(supplier.get());
        return resolved;
    }

    public boolean isPresent() { return resolve().isPresent(); }

    public <U> LazyOptional<U> lazyMap(NonNullFunction<? super T, ? extends U> mapper) {
        return of(() -> resolve().map(mapper::apply).orElse(null));
    }
}
