// Stand-in for Forge: Capability (instances attached to providers such as item stacks and levels).
package net.minecraftforge.common.capabilities;

import com.google.common.collect.MapMaker;
import java.util.Map;
import net.minecraftforge.common.util.LazyOptional;

public final class Capability<T> {
    private final Map<Object, T> instances = new MapMaker().weakKeys().makeMap();

    public void attach(Object provider, T instance) { instances.put(provider, instance); }

    LazyOptional<T> of(Object provider) { return LazyOptional.of(() -> instances.get(provider)); }
}
