/*
 * Exposes Architectury's static S2C_TRANSFORMERS map. Mixin supplies the accessor body, so the
 * MixinError is thrown only when the mixin was not applied.
 */
package net.valvilor.acuatardisgadgets.forge.mixin;

import dev.architectury.networking.forge.NetworkManagerImpl;
import dev.architectury.networking.transformers.PacketTransformer;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.throwables.MixinError;

@Mixin(NetworkManagerImpl.class)
public interface NetworkManagerImplAccessor {
    @Accessor("S2C_TRANSFORMERS")
    static Map<ResourceLocation, PacketTransformer> getS2CTransformers() {
        throw new MixinError("Not applied");
    }
}
