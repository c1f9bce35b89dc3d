/*
 * Reports each entity passed to class_3218's method_18769 to the server's AcuaEntityTracker once
 * that method returns.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import net.valvilor.acuatardisgadgets.data.AcuaEntityTracker;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class ServerLevelMixin {

    @Shadow
    public abstract MinecraftServer method_8503();

    /**
     * Injecting at RETURN reads method_31476() only after method_18769 has finished, so the
     * tracker gets the value the method leaves on the entity.
     */
    @Inject(method = "method_18769", at = @At("RETURN"))
    public void addDuringTeleport(class_1297 entity, CallbackInfo ci) {
        AcuaEntityTracker.getInstance(method_8503()).updateEntity(entity, entity.method_31476());
    }
}
