// Stand-in for Architectury API: RegistrySupplier (value bound when its entry is registered).
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class RegistrySupplier<T> implements Supplier<T> {
    private final Registrar<?> registrar;
    private final class_2960 id;
    private final List<Consumer<T>> listeners = new ArrayList<>();
    private T value;

    RegistrySupplier(Registrar<?> registrar, class_2960 id) { this.registrar = registrar; this.id = id; }

    void bind(T v) {
        value = v;
        listeners.forEach(l -> l.accept(v));
        listeners.clear();
    }

    public T get() {
        if (value == null) throw new NullPointerException("Registry object not present: " + id);
        return value;
    }

    public class_2960 getId() { return id; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_5321<T> getKey() { return class_5321.method_29179((class_5321) registrar.key(), id); }

    @SuppressWarnings("unchecked")
    public Registrar<T> getRegistrar() { return (Registrar<T>) registrar; }

    /** Runs now if registered, else once the entry is registered. */
    public void listen(Consumer<T> listener) {
        if (value != null) listener.accept(value); else listeners.add(listener);
    }
}
