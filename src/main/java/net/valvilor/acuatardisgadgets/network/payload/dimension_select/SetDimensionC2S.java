package net.valvilor.acuatardisgadgets.network.payload.dimension_select;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * The control position lets the server check range and find the TARDIS; the dimension key is not
 * checked against the offered set here.
 */
public record SetDimensionC2S(ResourceKey<Level> dimension, BlockPos controlPos) implements CustomPacket {
    public static final ResourceLocation ID = AcuaTARDISGadgets.getID("dimension_select/select");

    /**
     * Field order must stay dimension then position to match encode.
     */
    public static SetDimensionC2S decode(FriendlyByteBuf buf) {
        return new SetDimensionC2S(
                buf.m_236801_(Registries.f_256858_),
                buf.m_130135_()
        );
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        buf.m_236858_(dimension);
        buf.m_130064_(controlPos);
    }

    @Override
    public ResourceLocation getID() {
        return ID;
    }
}
