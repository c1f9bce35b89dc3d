/*
 * Registry utilities: platform-specific creation of registries through @ExpectPlatform, lookup of
 * a class_6880 holder for an Architectury RegistrySupplier, and lazy suppliers for identifiers and
 * translation keys of registered objects. RegistryContainer bundles a registry supplier and key
 * with two callbacks from the platform implementation. Callers hand their DeferredRegister to
 * finishRegistrations and queue work through listen. The getTK overloads build on one another.
 * Each resolves the object's class_2960 only when asked and passes a prefix and suffix to
 * method_48747, and the shorter overloads take the prefix from the registry key's path.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.util.helpers.fabric.RegistryHelperImpl;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class RegistryHelper {
    /**
     * Creates a registry
     * @param key is the registry key
     * @return the registry container
     * @param <T> the type
     */
    @ExpectPlatform
    public static <T> RegistryContainer<T> createRegistry(class_5321<class_2378<T>> key, boolean sync) {
        return RegistryHelperImpl.createRegistry(key, sync);
    }

    @ExpectPlatform
    public static <T> void registerDynamicRegistry(class_5321<class_2378<T>> key, Codec<T> codec) {
        RegistryHelperImpl.registerDynamicRegistry(key, codec);
    }

    private static <T, F extends T> T fixCast(class_2378<F> registry, class_5321<? extends T> key) {
        // The raw casts let a wildcard key pass to method_29107; the key must name a registry
        // whose entries are in fact T.
        return (T) registry.method_29107((class_5321) key);
    }

    public static <T> class_6880<T> getHolder(RegistrySupplier<T> supplier) {
        class_5321<? extends class_2378<T>> key = supplier.getRegistrar().key();
        // The registry is found by key in class_7923.field_41167, so this lookup covers only
        // registries held there.
        class_2378<T> registry = fixCast(class_7923.field_41167, key);
        return registry.method_40290(supplier.getKey());
    }

    public record RegistryContainer<T>(Supplier<class_2378<T>> registry, class_5321<class_2378<T>> key, Consumer<DeferredRegister<T>> registrator,
                                       Consumer<Runnable> listenerAcceptor) {

        public void finishRegistrations(DeferredRegister<T> register) {
            registrator.accept(register);
        }

        public void listen(Runnable runnable) {
            listenerAcceptor.accept(runnable);
        }
    }

    public static <T> Function<T, class_2960> registryGetter(Supplier<? extends class_2378<? super T>> registry) {
        return t -> registry.get().method_10221(t);
    }

    public static <T> Supplier<class_2960> getID(Function<T, class_2960> idGetter, Supplier<T> object) {
        // Guava's memoize caches only a successful result, so a null ID throws now and the next
        // get tries the lookup again.
        return Suppliers.memoize(() -> {
            class_2960 id = idGetter.apply(object.get());
            if (id == null) {
                throw new IllegalStateException("getID called too early!");
            }
            return id;
        });
    }

    public static <T> Supplier<String> getTK(Function<T, class_2960> idGetter, Supplier<T> object, String prefix, String suffix) {
        // A new getID supplier is built on every get, so the identifier is looked up afresh at
        // each use.
        return () -> getID(idGetter, object).get().method_48747(prefix, suffix);
    }

    public static <T> Supplier<String> getTK(Supplier<? extends class_2378<? super T>> registry, Supplier<T> object, String prefix, String suffix) {
        return () -> getID(registryGetter(registry), object).get().method_48747(prefix, suffix);
    }

    public static <T> Supplier<String> getTK(Supplier<? extends class_2378<? super T>> registry, Supplier<T> object, String suffix) {
        // The prefix is the registry key's path, taken through method_29177().method_12832().
        return () -> getTK(registry, object, registry.get().method_30517().method_29177().method_12832(), suffix).get();
    }

    public static <T> Supplier<String> getTK(Supplier<RegistrySupplier<T>> object, String suffix) {
        // For a RegistrySupplier the prefix is its registrar key's path, and the ID comes from the
        // registrar's getId applied to the supplied object.
        return () -> getTK(o -> object.get().getRegistrar().getId(o.get()), object, object.get().getRegistrar().key().method_29177().method_12832(), suffix).get();
    }
}
