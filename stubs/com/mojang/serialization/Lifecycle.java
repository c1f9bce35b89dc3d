// Stand-in for Mojang DataFixerUpper: Lifecycle of registry entries (only stable() is used).
package com.mojang.serialization;

public final class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle();

    private Lifecycle() {}

    public static Lifecycle stable() { return STABLE; }
}
