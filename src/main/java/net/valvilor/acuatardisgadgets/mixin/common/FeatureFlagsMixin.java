/*
 * Adds the mod's feature flags to class_7701's static initialisation in two steps. addFeatureFlags
 * runs just before the builder's method_45394 call, so each AcuaFeatureFlags entry is set up on
 * that builder with its mod-namespaced id before the builder produces its result.
 * addToVanillaFlags then passes each class_7699 that method_45398 returns in the same initialiser
 * through AcuaFeatureFlags.getModifiedFlags as well.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.valvilor.acuatardisgadgets.AcuaFeatureFlags;
import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.minecraft.class_7697;
import net.minecraft.class_7699;
import net.minecraft.class_7701;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7701.class)
public class FeatureFlagsMixin {

    @Inject(method = "<clinit>", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_7697$class_7698;method_45394()Lnet/minecraft/class_7697;"))
    private static void addFeatureFlags(CallbackInfo ci, @Local class_7697.class_7698 builder) {
        // Eleven flags are set up here, each with an id from AcuaTARDISGadgets.getID; a new flag
        // needs its own line here, or it won't be initialised on this builder.
        AcuaFeatureFlags.TELEPATHIC_CIRCUIT.initialize(builder, AcuaTARDISGadgets.getID("telepathic_circuit"));
        AcuaFeatureFlags.SECURITY_MANAGER.initialize(builder, AcuaTARDISGadgets.getID("security_manager"));
        AcuaFeatureFlags.DESTINATION_ENCODER.initialize(builder, AcuaTARDISGadgets.getID("destination_encoder"));
        AcuaFeatureFlags.BIOME_ENCODER.initialize(builder, AcuaTARDISGadgets.getID("biome_encoder"));
        AcuaFeatureFlags.STRUCTURE_ENCODER.initialize(builder, AcuaTARDISGadgets.getID("structure_encoder"));
        AcuaFeatureFlags.BLOCK_ENCODER.initialize(builder, AcuaTARDISGadgets.getID("block_encoder"));
        AcuaFeatureFlags.ENTITY_ENCODER.initialize(builder, AcuaTARDISGadgets.getID("entity_encoder"));
        AcuaFeatureFlags.SPECIFIC_ENTITY_ENCODER.initialize(builder, AcuaTARDISGadgets.getID("specific_entity_encoder"));
        AcuaFeatureFlags.DIMENSION_SELECTOR.initialize(builder, AcuaTARDISGadgets.getID("dimension_selector"));
        AcuaFeatureFlags.TARDIS_COMPASS.initialize(builder, AcuaTARDISGadgets.getID("tardis_compass"));
        AcuaFeatureFlags.STATTENHEIM_REMOTE.initialize(builder, AcuaTARDISGadgets.getID("stattenheim_remote"));
    }

    /**
     * With no ordinal given, this applies to each method_45398 call in the initialiser; the
     * original set is both the receiver of method_45404 and, after getModifiedFlags, its argument.
     */
    @ModifyExpressionValue(method = "<clinit>", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_7699;method_45398(Lnet/minecraft/class_7696;)Lnet/minecraft/class_7699;"))
    private static class_7699 addToVanillaFlags(class_7699 flags) {
        return flags.method_45404(AcuaFeatureFlags.getModifiedFlags(flags));
    }
}
