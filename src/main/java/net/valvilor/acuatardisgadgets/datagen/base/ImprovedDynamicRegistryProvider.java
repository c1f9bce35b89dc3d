/*
 * Lets a subclass describe a dynamic registry's contents once, in bootstrap, and feed that one
 * description into two paths. onBuildRegistry hands bootstrap and registry() to a class_7877
 * builder. createProvider wraps bootstrap in an InternalProvider, a FabricDynamicRegistryProvider.
 * Its configure method runs bootstrap against an adapter built by createContext, so each
 * registration becomes an entry in Fabric's Entries. name() becomes the name that InternalProvider
 * reports through method_10321.
 */
package net.valvilor.acuatardisgadgets.datagen.base;

import com.mojang.serialization.Lifecycle;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7871;
import net.minecraft.class_7877;
import net.minecraft.class_7891;

import org.jetbrains.annotations.NotNull;

public abstract class ImprovedDynamicRegistryProvider<T> {

    public abstract class_5321<? extends class_2378<T>> registry();
    public abstract void bootstrap(class_7891<T> context);
    public abstract String name();

    // Wraps the datagen entries and registry lookups so the same bootstrap can feed data generation
    private static <T> class_7891<T> createContext(class_7225.class_7874 registries, FabricDynamicRegistryProvider.Entries entries){
        return new class_7891<T>() {
            @Override
            public class_6880.@NotNull class_6883<T> method_46800(@NotNull class_5321<T> resourceKey, @NotNull T object, @NotNull Lifecycle lifecycle) {
                return (class_6880.class_6883<T>) entries.add(resourceKey, object);
            }
            @Override
            public <S> @NotNull class_7871<S> method_46799(@NotNull class_5321<? extends class_2378<? extends S>> resourceKey) {
                // The cast is unchecked, so the caller's type S must match what the registry
                // behind resourceKey actually holds.
                return (class_7871<S>) registries.method_46762(resourceKey);
            }
        };
    }

    public InternalProvider<T> createProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture){
        // name() is read once here and stored, so a later change to what it returns does not reach
        // a provider that already exists.
        return new InternalProvider<>(output, registriesFuture, this::bootstrap, name());
    }

    public void onBuildRegistry(class_7877 registryBuilder){
        // Entries added through this path are registered with Lifecycle.stable().
        registryBuilder.method_46776(registry(), Lifecycle.stable(), this::bootstrap);
    }

    public static class InternalProvider<T> extends FabricDynamicRegistryProvider {

        private final Consumer<class_7891<T>> bootstrap;
        private final String name;


        public InternalProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture, Consumer<class_7891<T>> bootstrap, String name) {
            super(output, registriesFuture);
            this.bootstrap = bootstrap;
            this.name = name;
        }

        @Override
        protected void configure(class_7225.class_7874 registries, Entries entries) {
            // The bootstrap runs only once Fabric calls configure with the resolved registries, so
            // it never sees an unresolved registriesFuture.
            this.bootstrap.accept(ImprovedDynamicRegistryProvider.createContext(registries, entries));
        }

        @Override
        public @NotNull String method_10321() {
            return name;
        }
    }
}
