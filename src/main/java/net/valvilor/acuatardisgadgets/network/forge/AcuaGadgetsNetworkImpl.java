/*
 * Adds a server-to-client packet transformer to Architectury's map, keyed by packet id. Under the
 * Map put contract, a second call with the same id replaces the earlier transformer.
 */
package net.valvilor.acuatardisgadgets.network.forge;

import dev.architectury.networking.transformers.PacketTransformer;

import net.valvilor.acuatardisgadgets.forge.mixin.NetworkManagerImplAccessor;
import net.minecraft.resources.ResourceLocation;

public class AcuaGadgetsNetworkImpl {
    @SuppressWarnings("UnstableApiUsage")
    public static void registerS2CPacketTransformer(ResourceLocation id, PacketTransformer packetTransformer) {
        NetworkManagerImplAccessor.getS2CTransformers().put(id, packetTransformer);
    }
}
