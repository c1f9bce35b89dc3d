/*
 * Adds a permission gate to Tardis Refined's desktop-change network handling. Before the handler's
 * lambda body runs, the TARDIS operator is wrapped in TardisRefinedCompat and the sending player
 * is checked for CHANGE_CONSOLE_ROOM. A failed check cancels the lambda, so the desktop is left
 * unchanged.
 */
package net.valvilor.acuatardisgadgets.mixin.common.tardis_refined;

import net.valvilor.acuatardisgadgets.compat.tardis_refined.TardisRefinedCompat;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.network.MessageContext;
import whocraft.tardis_refined.common.network.messages.C2SChangeDesktop;

@Pseudo
@Mixin(C2SChangeDesktop.class)
public class C2SChangeDesktopMixin {
    /**
     * Targets the lambda inside handle by its generated method name, so the parameters here
     * (level, context, operator) must match that lambda's parameters in order.
     */
    @Inject(method = "lambda$handle$0", at = @At("HEAD"), cancellable = true)
    public void handle(class_3218 level, MessageContext context, TardisLevelOperator operator, CallbackInfo ci) {
        if (TARDISPermissionRegistry.failsPermissionCheck(new TardisRefinedCompat(operator), context.getPlayer(), TARDISPermissionRegistry.CHANGE_CONSOLE_ROOM)) {
            ci.cancel();
        }
    }
}
