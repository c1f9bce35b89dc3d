/*
 * Gives static access to Architectury's Fabric map of server-to-client packet transformers, keyed
 * by packet ID, so AcuaGadgetsNetworkImpl can add entries to it.
 */
package net.valvilor.acuatardisgadgets.mixin.fabric;

import dev.architectury.networking.fabric.NetworkManagerImpl;
import dev.architectury.networking.transformers.PacketTransformer;

import java.util.Map;

import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.throwables.MixinError;

@Mixin(NetworkManagerImpl.class)
public interface NetworkManagerImplAccessor {
    @Accessor("S2C_TRANSFORMERS")
    static Map<class_2960, PacketTransformer> getS2CTransformers() {
        // Mixin replaces this body with a read of the static field when the accessor is applied,
        // so the throw only runs if the mixin was not applied.
        throw new MixinError("Not applied");
    }
}
