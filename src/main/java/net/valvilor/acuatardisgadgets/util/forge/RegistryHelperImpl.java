/*
 * Builds Forge registries and datapack registries from requests made earlier in mod setup.
 * createRegistry stores a builder together with entry and listener lists. NewRegistryEvent turns
 * each stored builder into a Forge registry supplier. RegisterEvent for that key registers the
 * entries and then runs the listeners. Datapack registries wait in a list until
 * DataPackRegistryEvent.NewRegistry registers each one with its codec. Requests therefore must
 * come before the matching event fires, or they are never applied.
 */
package net.valvilor.acuatardisgadgets.util.forge;

import com.mojang.serialization.Codec;

import dev.architectury.registry.registries.DeferredRegister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.util.RegistryHelper;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DataPackRegistryEvent;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryBuilder;

@SuppressWarnings({"unused", "ConstantConditions"})
@Mod.EventBusSubscriber(modid = "acuatardisgadgets", bus = Mod.EventBusSubscriber.Bus.MOD)
public class RegistryHelperImpl {
    // Id of the slave map through which each Forge registry is read back as a vanilla Registry.
    public static final ResourceLocation VANILLA_REGISTRY_ID = new ResourceLocation("forge", "registry_defaulted_wrapper");

    private static final Map<ResourceKey<?>, RegistryContainer> NEW_REGISTRIES = new HashMap<>();
    private static final List<DynamicEntry<?>> NEW_DYNAMIC_REGISTRIES = new ArrayList<>();
    // Filled only by registerRegistries, so it is empty until NewRegistryEvent has fired.
    private static final Map<ResourceKey<?>, Supplier<? extends IForgeRegistry<?>>> FORGE_REGISTRIES = new HashMap<>();

    public static <T> RegistryHelper.RegistryContainer<T> createRegistry(ResourceKey<Registry<T>> key, boolean sync) {
        // Every registry made here supports tags, and sync to clients stays on unless sync is
        // false.
        RegistryBuilder<Object> reg = RegistryBuilder.of(key.m_135782_()).hasTags();
        if (!sync) {
            reg.disableSync();
        }
        // These lists stay shared with the returned container, so entries and listeners added to
        // it later are still seen by onRegister.
        List<DeferredRegister<T>> entries = new ArrayList<>();
        List<Runnable> listeners = new ArrayList<>();
        NEW_REGISTRIES.put(key, new RegistryContainer(reg, entries, listeners));
        // The supplier looks up the key on each call, so it works only after NewRegistryEvent has
        // stored it. Before that, FORGE_REGISTRIES.get returns null.
        return new RegistryHelper.RegistryContainer<>(
                () -> (Registry) FORGE_REGISTRIES.get(key).get().getSlaveMap(VANILLA_REGISTRY_ID, Registry.class),
                key,
                entries::add,
                listeners::add
        );
    }

    public static <T> void registerDynamicRegistry(ResourceKey<Registry<T>> key, Codec<T> codec) {
        NEW_DYNAMIC_REGISTRIES.add(new DynamicEntry(key, codec));
    }

    public static record DynamicEntry<T>(ResourceKey<Registry<T>> key, Codec<T> codec) {}

    // HIGHEST priority makes this mod's entries and listeners run before other subscribers to the
    // same registry's event.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRegister(RegisterEvent event) {
        if (NEW_REGISTRIES.containsKey(event.getRegistryKey())) {
            RegistryContainer reg = NEW_REGISTRIES.get(event.getRegistryKey());
            // Deferred entries are registered first, so listeners run once those entries are in
            // the registry.
            reg.entries.forEach(DeferredRegister::register);
            reg.listeners.forEach(Runnable::run);
        }
    }

    @SubscribeEvent
    public static void registerRegistries(NewRegistryEvent event) {
        NEW_REGISTRIES.forEach((key, container) -> {
            // A second createRegistry call with the same key replaces the stored container, so
            // only the last builder is created.
            Supplier<? extends IForgeRegistry<?>> registry = event.create(((RegistryBuilder<Object>) container.builder));
            FORGE_REGISTRIES.put(key, registry);
        });
    }

    private static <T> void addReg(DynamicEntry<T> entry, DataPackRegistryEvent.NewRegistry event) {
        event.dataPackRegistry(entry.key(), entry.codec());
    }

    @SubscribeEvent
    public static void registerDatapackRegistries(DataPackRegistryEvent.NewRegistry event) {
        NEW_DYNAMIC_REGISTRIES.forEach(reg -> addReg(reg, event));
    }

    public static record RegistryContainer(RegistryBuilder<?> builder,
                                           List<? extends DeferredRegister<?>> entries,
                                           List<Runnable> listeners) {}
}
