package net.valvilor.acuatardisgadgets.network.payload.destination_encoder;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * Client-to-server waypoint name, applied only if the sender's open menu is a
 * FixedDestinationEncoderMenu.
 */
public record SetWaypointName(String name) implements CustomPacket {

    public static final ResourceLocation ID = AcuaTARDISGadgets.getID("set_name");

    /**
     * Reads the string written by encode, bounded by the buffer's default maximum string length.
     */
    public static SetWaypointName parse(FriendlyByteBuf buf) {
        return new SetWaypointName(buf.m_130277_());
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(name);
    }

    @Override
    public ResourceLocation getID() {
        return ID;
    }
}
