/*
 * Adds lines to the list built in class_1799's method_7950 when the stack carries a target stored
 * under DestinationEncoderBlockEntity.ITEM_TARGET_TAG. The injection point is just before
 * class_1792.method_7851, so the target's lines go into the list ahead of whatever that call
 * appends.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.List;

import net.valvilor.acuatardisgadgets.block.entity.encoder.DestinationEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.targets.TargetFinder;
import net.valvilor.acuatardisgadgets.util.helpers.NBTHelper;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {

    @Shadow public abstract boolean method_7985();

    @Shadow public abstract class_2487 method_7969();

    /**
     * Runs only when method_7985() is true and a player is given, since the player's
     * method_37908() value is passed to NBTHelper.read for decoding with
     * TargetFinder.REGISTRY_CODEC; an empty result leaves the list unchanged.
     */
    @Inject(method = "method_7950", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1792;method_7851(Lnet/minecraft/class_1799;Lnet/minecraft/class_1937;Ljava/util/List;Lnet/minecraft/class_1836;)V"))
    public void tooltipExtension(class_1657 player, class_1836 isAdvanced, CallbackInfoReturnable<List<class_2561>> cir, @Local List<class_2561> list) {
        if (method_7985() && player != null) {
            NBTHelper.read(method_7969(), DestinationEncoderBlockEntity.ITEM_TARGET_TAG, TargetFinder.REGISTRY_CODEC, player.method_37908()).ifPresent(target -> target.appendHoverText((class_1799)(Object)this, player, list, isAdvanced));
        }
    }
}
