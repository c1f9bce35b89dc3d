/*
 * Passes each class_7699 given to a class_7712 constructor through
 * AcuaFeatureFlags.getModifiedFlags.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import net.valvilor.acuatardisgadgets.AcuaFeatureFlags;
import net.minecraft.class_7699;
import net.minecraft.class_7712;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_7712.class)
public class WorldDataConfigurationMixin {

    /**
     * At HEAD with argsOnly, the replaced value is the constructor parameter itself, so the rest
     * of the constructor only sees the modified set.
     */
    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true)
    private static class_7699 fixData(class_7699 featureFlagSet) {
        return AcuaFeatureFlags.getModifiedFlags(featureFlagSet);
    }
}
