// Stand-in for Architectury API: Registrar; registers at once into the registry found under its key in the root registry.
package dev.architectury.registry.registries;

import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import org.jetbrains.annotations.Nullable;

public final class Registrar<T> {
    private final class_5321<? extends class_2378<T>> key;

    Registrar(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public <E extends T> RegistrySupplier<E> register(class_2960 id, Supplier<E> supplier) {
        RegistrySupplier<E> entry = new RegistrySupplier<>(this, id);
        add(id, supplier.get(), entry);
        return entry;
    }

    <E extends T> void add(class_2960 id, E value, RegistrySupplier<E> entry) {
        class_2378.method_10230(registry(), id, value);
        entry.bind(value);
    }

    public class_5321<? extends class_2378<T>> key() { return key; }

    public @Nullable class_2960 getId(T value) { return registry().method_10221(value); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    class_2378<T> registry() {
        class_2378<T> r = (class_2378<T>) ((class_2378) class_7923.field_41167).method_29107(key);
        if (r == null) throw new IllegalStateException("No registry " + key.method_29177());
        return r;
    }
}
