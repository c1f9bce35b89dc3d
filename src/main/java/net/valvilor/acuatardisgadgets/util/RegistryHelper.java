package net.valvilor.acuatardisgadgets.util;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.util.forge.RegistryHelperImpl;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryHelper {
    //If you're initializing registries from common, use this method
    //Supply a ResourceKey to specify which registry to create and if it should be synchronized to the client or not
    @ExpectPlatform
    public static <T> RegistryContainer<T> createRegistry(ResourceKey<Registry<T>> key, boolean sync) {
        // The body only lets the common code compile; the platform build replaces it with the
        // RegistryHelperImpl version of the same signature.
        return RegistryHelperImpl.createRegistry(key, sync);
    }

    //Registers a dynamic registry with the given codec
    @ExpectPlatform
    public static <T> void registerDynamicRegistry(ResourceKey<Registry<T>> key, Codec<T> codec) {
        RegistryHelperImpl.registerDynamicRegistry(key, codec);
    }

    /**
     * The unchecked cast only narrows the key's generic type, so the registry lookup accepts it;
     * nothing is checked at runtime.
     */
    private static <T, F extends T> T fixCast(Registry<F> registry, ResourceKey<? extends T> key) {
        return registry.m_6246_((ResourceKey<F>) key);
    }

    public static <T> Holder<T> getHolder(RegistrySupplier<T> registrySupplier) {
        // Works only for registries that appear in the root registry of built-in registries; the
        // lookup there is by this key.
        ResourceKey<? extends Registry<T>> key = registrySupplier.getRegistrar().key();
        //Cast the key from ResourceKey<? extends Registry<T>> to ResourceKey<Registry<T>>
        Registry<T> registry = fixCast(BuiltInRegistries.f_257047_, key);
        // Resolves the holder through the registry by the supplier's key, so it reflects the
        // registered entry and not the supplier's cached value.
        return registry.m_246971_(registrySupplier.getKey());
    }

    //Container for the values returned by createRegistry
    public record RegistryContainer<T> (
            Supplier<Registry<T>> registry,
            ResourceKey<Registry<T>> key,
            Consumer<DeferredRegister<T>> registrator,
            Consumer<Runnable> listenerAcceptor
    ) {
        /**
         * Use this consumer to finish registering the objects in the registry
         */
        public void finishRegistrations(DeferredRegister<T> register) {
            registrator.accept(register);
        }

        /**
         * Use a listener to perform actions right after finishing the registrations
         */
        public void listen(Runnable runnable) {
            listenerAcceptor.accept(runnable);
        }
    }

    /**
     * The returned function looks the registry up on every call, so it can be built before the
     * registry exists.
     */
    public static <T> Function<T, ResourceLocation> registryGetter(Supplier<? extends Registry<? super T>> registry) {
        return o -> registry.get().m_7981_(o);
    }

    /**
     * Creates a memoized resource location for an object
     */
    public static <T> Supplier<ResourceLocation> getID(Function<T, ResourceLocation> idGetter, Supplier<T> object) {
        // Memoized, so the id is fetched once; a failure is not cached, and a later call retries
        // until an id is found.
        return Suppliers.memoize(() -> {
           ResourceLocation id = idGetter.apply(object.get());
            if(id == null) {
                // A null id means the object is not registered yet, which would otherwise be
                // cached forever as null.
                throw new IllegalStateException("getID called too early!");
            }
            return id;
        });
    }

    /**
     * Creates a translation key supplier, combined from a given ID and the requested prefix
     */
    public static <T> Supplier<String> getTK(Function<T, ResourceLocation> idGetter, Supplier<T> object, String prefix, String extra) {
        // A new memoized supplier is built on every get, so the id lookup runs on each call.
        return () -> getID(idGetter, object).get().m_269108_(prefix, extra);
    }

    public static <T> Supplier<String> getTK(Supplier<? extends Registry<? super T>> registry, Supplier<T> object, String prefix, String extra) {
        return () -> getID(registryGetter(registry), object).get().m_269108_(prefix, extra);
    }

    /**
     * Calls the above method, only using the path of the requested registry as a prefix
     */
    public static <T> Supplier<String> getTK(Supplier<? extends Registry<? super T>> registry, Supplier<T> object, String extra) {
        // The prefix is the path of the registry's own key, so a registry keyed with path "block"
        // gives keys that start with "block.".
        return () -> getTK(registry, object, registry.get().m_123023_().m_135782_().m_135815_(), extra).get();
    }

    public static <T> Supplier<String> getTK(Supplier<RegistrySupplier<T>> object, String extra) {
        // The id comes from the registrar of the supplier itself, so no separate registry supplier
        // is needed.
        return () -> getTK(o -> object.get().getRegistrar().getId(o.get()), object, object.get().getRegistrar().key().m_135782_().m_135815_(), extra).get();
    }
}
