/*
 * Registers this mod's custom packets with Architectury's NetworkManager and provides helpers for
 * sending them. init registers four client-to-server receivers (waypoint naming, permission
 * changes, closing the security screen and dimension selection) and marks the two screen-opening
 * server-to-client packets for splitting. Receivers that carry data decode the buffer in the
 * callback and then queue the state change on the server through method_5682. Outgoing packets
 * implement CustomPacket, and sendToPlayer and sendToServer encode them into a fresh buffer under
 * the packet's own ID.
 */
package net.valvilor.acuatardisgadgets.network;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.architectury.networking.NetworkManager;
import dev.architectury.networking.transformers.PacketTransformer;
import dev.architectury.networking.transformers.SplitPacketTransformer;

import io.netty.buffer.Unpooled;

import net.valvilor.acuatardisgadgets.ServerPlayerExtension;
import net.valvilor.acuatardisgadgets.block.DimensionSelectorBlock;
import net.valvilor.acuatardisgadgets.block.SecurityManagerBlock;
import net.valvilor.acuatardisgadgets.network.fabric.AcuaGadgetsNetworkImpl;
import net.valvilor.acuatardisgadgets.network.payload.destination_encoder.SetWaypointName;
import net.valvilor.acuatardisgadgets.network.payload.dimension_select.OpenDimensionScreenS2C;
import net.valvilor.acuatardisgadgets.network.payload.dimension_select.SetDimensionC2S;
import net.valvilor.acuatardisgadgets.network.payload.security_manager.ChangePermission;
import net.valvilor.acuatardisgadgets.network.payload.security_manager.CloseSecurityScreenC2S;
import net.valvilor.acuatardisgadgets.network.payload.security_manager.OpenSecurityScreenS2C;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.screen.FixedDestinationEncoderMenu;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class AcuaGadgetsNetwork {

    /**
     * The body forwards to AcuaGadgetsNetworkImpl, which writes the transformer into
     * Architectury's transformer map, so it must run before any packet with that ID is sent.
     */
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static void registerS2CPacketTransformer(class_2960 id, PacketTransformer packetTransformer) {
        AcuaGadgetsNetworkImpl.registerS2CPacketTransformer(id, packetTransformer);
    }

    public static void init() {
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SetWaypointName.ID, (buf, ctx) -> {
            // The buffer is parsed before scheduling, so the queued task captures only the decoded
            // name and not the buffer.
            SetWaypointName packet = SetWaypointName.parse(buf);
            ctx.getPlayer().method_5682().execute(() -> {
                // The name is applied only while field_7512 holds a FixedDestinationEncoderMenu,
                // and any other value makes the packet a no-op.
                if (ctx.getPlayer().field_7512 instanceof FixedDestinationEncoderMenu encoder) {
                    encoder.setWaypointName(packet.name());
                }
            });
        });
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, ChangePermission.ID, (buf, ctx) -> {
            var packet = ChangePermission.parse(buf);
            var player = ctx.getPlayer();
            // Packets from a player that is not a class_3222 are dropped without queuing any work.
            if (player instanceof class_3222 sp)
                sp.method_5682().method_40000(() -> SecurityManagerBlock.changePermission(sp, packet));
        });
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, CloseSecurityScreenC2S.ID, (buf, ctx) -> {
            var player = ctx.getPlayer();
            // Only players implementing ServerPlayerExtension have a stored security-screen block;
            // clearing it to null happens on the server task, not in the callback.
            if (player instanceof ServerPlayerExtension sp) {
                ctx.getPlayer().method_5682().method_40000(() -> {
                    sp.acuatardisgadgets$setSecurityScreenBlock(null);
                });
            }
        });
        // SplitPacketTransformer lets these screen-opening payloads be split across several
        // packets when they are large; it is registered only for the server-to-client direction.
        registerS2CPacketTransformer(OpenSecurityScreenS2C.ID, new SplitPacketTransformer());
        registerS2CPacketTransformer(OpenDimensionScreenS2C.ID, new SplitPacketTransformer());
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SetDimensionC2S.ID, (buf, ctx) -> {
            var data = SetDimensionC2S.decode(buf);
            ctx.getPlayer().method_5682().method_40000(() -> {
                if (ctx.getPlayer() instanceof class_3222 sp) {
                    // Squared distance is compared with the squared limit, so the limit of 10
                    // becomes 100.
                    if (data.controlPos().method_10262(sp.method_24515()) > Math.pow(DimensionSelectorBlock.getMaxDistance(ctx.getPlayer()), 2)) {
                        // For example, a control 12 blocks away gives 144, which is above 100, so
                        // the request is ignored.
                        return;
                    }
                    // The control position is converted with class_243.method_24955 and passed to
                    // getSingleTARDIS, and an empty Optional leaves the destination unchanged.
                    TARDISHelper.getSingleTARDIS(sp.method_51469(), class_243.method_24955(data.controlPos())).ifPresent(tardis -> {
                        // The TARDIS's canChangeDimension flag and the player's CONTROLS
                        // permission in its security manager must both hold before the destination
                        // is rewritten.
                        if (tardis.canChangeDimension() && tardis.getSecurityManager().hasPermission(sp, TARDISPermissionRegistry.CONTROLS)) {
                            // updateDestination is given a function of the current destination,
                            // which is passed through withDimension with the chosen dimension and
                            // sp.field_13995.
                            tardis.updateDestination(destination -> destination.withDimension(data.dimension(), sp.field_13995));
                        }
                    });
                }
            });
        });
    }

    /**
     * Each call allocates a new unpooled Netty buffer wrapped in class_2540 and lets the packet
     * write its own fields into it.
     */
    private static class_2540 encodePacket(CustomPacket packet) {
        var buf = new class_2540(Unpooled.buffer());
        packet.encode(buf);
        return buf;
    }

    /**
     * The ID from getID must match the ID the receiver registered on the other side, or the packet
     * is not routed to it.
     */
    public static void sendToPlayer(class_3222 player, CustomPacket packet) {
        NetworkManager.sendToPlayer(player, packet.getID(), encodePacket(packet));
    }

    public static void sendToServer(CustomPacket packet) {
        NetworkManager.sendToServer(packet.getID(), encodePacket(packet));
    }
}
