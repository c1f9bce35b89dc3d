/*
 * Fabric side of registerS2CPacketTransformer, which puts the transformer straight into
 * Architectury's server-to-client transformer map and replaces any earlier entry under the same
 * ID.
 */
package net.valvilor.acuatardisgadgets.network.fabric;

import dev.architectury.networking.transformers.PacketTransformer;

import net.valvilor.acuatardisgadgets.mixin.fabric.NetworkManagerImplAccessor;
import net.minecraft.class_2960;

public class AcuaGadgetsNetworkImpl {

    public static void registerS2CPacketTransformer(class_2960 id, PacketTransformer packetTransformer) {
        NetworkManagerImplAccessor.getS2CTransformers().put(id, packetTransformer);
    }
}
