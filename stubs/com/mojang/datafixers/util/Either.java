// Stand-in for Mojang DataFixerUpper: Either, a value that is one of two types.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public final class Either<L, R> {
    private final L left;
    private final R right;

    private Either(L left, R right) { this.left = left; this.right = right; }

    public static <L, R> Either<L, R> left(L value) { return new Either<>(Objects.requireNonNull(value), null); }
    public static <L, R> Either<L, R> right(R value) { return new Either<>(null, Objects.requireNonNull(value)); }

    public <C> C map(Function<? super L, ? extends C> l, Function<? super R, ? extends C> r) { return left != null ? l.apply(left) : r.apply(right); }
    public Optional<L> left() { return Optional.ofNullable(left); }
    public Optional<R> right() { return Optional.ofNullable(right); }

    @Override public boolean equals(Object o) { return o instanceof Either<?, ?> e && Objects.equals(left, e.left) && Objects.equals(right, e.right); }
    @Override public int hashCode() { return Objects.hash(left, right); }
    @Override public String toString() { return left != null ? "Left[" + left + "]" : "Right[" + right + "]"; }
}
