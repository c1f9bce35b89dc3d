/*
 * Keeps the server's AcuaEntityTracker in step with class_1297 instances from three hooks, each
 * skipped when field_6002.method_8608() is true or method_5682() gives null. setPosRaw reports the
 * entity with the class_1923 built inside method_23327. onPassengerChange reports it with
 * method_31476() after either passenger method returns. setRemoved drops it from the tracker and
 * from the permissions of every TARDIS.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.UUID;

import net.valvilor.acuatardisgadgets.data.AcuaEntityTracker;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityMixin {

    @Shadow
    private class_1937 field_6002;

    @Shadow
    public abstract MinecraftServer method_5682();

    @Shadow
    public abstract UUID method_5667();

    @Shadow
    public abstract class_1923 method_31476();

    /**
     * Receives each new class_1923 built in method_23327, reports it, and returns it unchanged, so
     * the target method keeps its own value.
     */
    @ModifyExpressionValue(method = "method_23327", at = @At(value = "NEW", target = "Lnet/minecraft/class_1923;"))
    public class_1923 setPosRaw(class_1923 original) {
        if (!field_6002.method_8608() && method_5682() != null) {
            AcuaEntityTracker.getInstance(method_5682()).updateEntity((class_1297)(Object)this, original);
        }
        return original;
    }

    @Inject(method = "method_31745", at = @At("RETURN"))
    public void setRemoved(class_1297.class_5529 reason, CallbackInfo ci) {
        // Skips class_1657 instances, a null reason and any reason whose method_31486() is false,
        // so only the remaining removals clear tracking by UUID and permissions.
        if (!((Object) this instanceof class_1657) && reason != null && reason.method_31486() && !field_6002.method_8608()) {
            if (method_5682() != null) {
                AcuaEntityTracker.getInstance(method_5682()).stopTracking(method_5667());
                TARDISHelper.getEveryTARDIS(method_5682()).forEach(tardis -> tardis.getSecurityManager().removeAllPermissions((class_1297) (Object) this));
            }
        }
    }

    @Inject(method = {"method_5627", "method_5793"}, at = @At("RETURN"))
    public void onPassengerChange(class_1297 passenger, CallbackInfo ci) {
        if (!field_6002.method_8608() && method_5682() != null) {
            AcuaEntityTracker.getInstance(method_5682()).updateEntity((class_1297)(Object)this, method_31476());
        }
    }
}
