/*
 * Creates custom registries through Fabric's registry builder, optionally synced, and wraps each
 * in a RegistryHelper.RegistryContainer; it also registers dynamic registries by key and codec.
 */
package net.valvilor.acuatardisgadgets.util.helpers.fabric;

import com.mojang.serialization.Codec;

import dev.architectury.registry.registries.DeferredRegister;

import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.fabricmc.fabric.api.event.registry.FabricRegistryBuilder;
import net.fabricmc.fabric.api.event.registry.RegistryAttribute;
import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2385;
import net.minecraft.class_5321;

public class RegistryHelperImpl {
  /**
   * Adds the SYNCED attribute only when sync is true; otherwise the builder comes back unchanged
   * and the registry is not marked as synced.
   */
  private static <T, R extends class_2385<T>> FabricRegistryBuilder<T, R> setSync(
      FabricRegistryBuilder<T, R> builder, boolean sync) {
    if (sync) {
      return builder.attribute(RegistryAttribute.SYNCED);
    } else {
      return builder;
    }
  }

  public static <T> RegistryHelper.RegistryContainer<T> createRegistry(
      class_5321<class_2378<T>> key, boolean sync) {
    class_2370<T> reg =
        (class_2370<T>)
            setSync(FabricRegistryBuilder.createSimple(key), sync).buildAndRegister();
    // The supplier always returns the registry built above, so it is available as soon as this
    // method returns.
    return new RegistryHelper.RegistryContainer<>(
        () -> reg, key, DeferredRegister::register, Runnable::run);
  }

  public static <T> void registerDynamicRegistry(
      class_5321<class_2378<T>> key, Codec<T> codec) {
    DynamicRegistries.register(key, codec);
  }
}
