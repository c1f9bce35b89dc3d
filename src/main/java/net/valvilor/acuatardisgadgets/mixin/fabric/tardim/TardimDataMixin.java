/*
 * Hooks the return of TardimData.hasPermission so that a player whose method_5667 value is
 * TARDIM.TARDIM_HELPER is always granted permission. Every other player keeps the original result.
 */
package net.valvilor.acuatardisgadgets.mixin.fabric.tardim;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.swdteam.tardim.tardim.TardimData;

import net.valvilor.acuatardisgadgets.compat.tardim.TARDIM;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

//Lets the TARDIM helper player pass every TARDIM permission check.
@Pseudo
@Mixin(TardimData.class)
public class TardimDataMixin {

    @ModifyReturnValue(method = "hasPermission", at = @At("RETURN"))
    public boolean hasPermission(boolean original, @Local(argsOnly = true) class_1657 player) {
        // == compares references, so this matches only when method_5667 returns the very instance
        // stored in TARDIM_HELPER, not an equal copy.
        if (player.method_5667() == TARDIM.TARDIM_HELPER) {
            return true;
        }
        return original;
    }
}
