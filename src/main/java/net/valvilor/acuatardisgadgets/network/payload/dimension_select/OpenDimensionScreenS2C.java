package net.valvilor.acuatardisgadgets.network.payload.dimension_select;

import java.util.HashSet;
import java.util.Set;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Lists the dimensions a player may pick from and the control's position, which is echoed back in
 * SetDimensionC2S.
 */
public record OpenDimensionScreenS2C(Set<ResourceKey<Level>> dimensions, BlockPos controlPos) implements CustomPacket {

    public static final ResourceLocation ID = AcuaTARDISGadgets.getID("dimension_select/open");

    /**
     * Collection count comes first, then each key, then the position, matching encode's order.
     */
    public static OpenDimensionScreenS2C decode(FriendlyByteBuf buf) {
        return new OpenDimensionScreenS2C(
                buf.m_236838_(HashSet::new, b -> b.m_236801_(Registries.f_256858_)),
                buf.m_130135_()
        );
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        // Sent with a split transformer, since a large dimension set can exceed one packet.
        buf.m_236828_(dimensions, (b, e) -> b.m_236858_(e));
        buf.m_130064_(controlPos);
    }

    @Override
    public ResourceLocation getID() {
        return ID;
    }
}
