// Stand-in for Architectury API: DeferredRegister (queues entries until register(); later entries go in at once).
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class DeferredRegister<T> {
    private final String modId;
    private final Registrar<T> registrar;
    private final List<Runnable> pending = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, Registrar<T> registrar) { this.modId = modId; this.registrar = registrar; }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, RegistrarManager.get(modId).get(key));
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        return register(new class_2960(modId, id), supplier);
    }

    public <R extends T> RegistrySupplier<R> register(class_2960 id, Supplier<? extends R> supplier) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(registrar, id);
        Runnable add = () -> registrar.add(id, supplier.get(), entry);
        if (registered) add.run(); else pending.add(add);
        return entry;
    }

    public void register() {
        // A second call just runs whatever was queued since the first and never throws here,
        // unlike Architectury, which refuses to register a deferred register twice.
        registered = true;
        pending.forEach(Runnable::run);
        pending.clear();
    }
}
