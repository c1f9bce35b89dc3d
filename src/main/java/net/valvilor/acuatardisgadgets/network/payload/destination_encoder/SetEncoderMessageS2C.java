package net.valvilor.acuatardisgadgets.network.payload.destination_encoder;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Server-to-client chat component shown on the destination encoder screen.
 */
public record SetEncoderMessageS2C(Component message) implements CustomPacket {

    public static final ResourceLocation ID = AcuaTARDISGadgets.getID("set_encoder_message");

    /**
     * Reads the component written by encode; the client must parse before the buffer is released.
     */
    public static SetEncoderMessageS2C parse(FriendlyByteBuf buf) {
        Component msg = buf.m_130238_();
        return new SetEncoderMessageS2C(msg);
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        buf.m_130083_(message);
    }

    @Override
    public ResourceLocation getID() {
        return ID;
    }
}
