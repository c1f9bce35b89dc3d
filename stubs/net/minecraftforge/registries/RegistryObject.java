// Stand-in for Forge: RegistryObject (an id and the entry registered under it).
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.class_2960;

public final class RegistryObject<T> implements Supplier<T> {
    private final class_2960 id;
    private final Supplier<? extends T> value;

    public RegistryObject(class_2960 id, Supplier<? extends T> value) { this.id = id; this.value = value; }

    /**
     * Unlike Forge, no presence check here.
     */
    @Override public T get() { return value.get(); }
    public class_2960 getId() { return id; }
}
