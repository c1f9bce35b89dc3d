/*
 * Hooks the server's method_29439 reload to fire DatapackReloadEvents.START before it runs and END
 * once its returned future settles. Both events receive the server and comp_352() of the shadowed
 * field_25318, read at the time each event fires. END's flag is true only when the future finished
 * without a throwable.
 */
package net.valvilor.acuatardisgadgets.forge.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.valvilor.acuatardisgadgets.callback.vanilla.DatapackReloadEvents;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MinecraftServer.class)
public class MinecraftServerMixin {
    @Shadow private MinecraftServer.class_6897 field_25318;

    @Inject(method = "method_29439", at = @At("HEAD"))
    private void startResourceReload(Collection<String> collection, CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        DatapackReloadEvents.START.invoker().startDataPackReload(
                (MinecraftServer) (Object) this,
                this.field_25318.comp_352()
        );
    }

    /**
     * The server is passed as the executor, so END listeners run on the server's own thread rather
     * than on the thread that completed the reload.
     */
    @ModifyReturnValue(method = "method_29439", at = @At("TAIL"))
    private CompletableFuture<Void> endResourceReload(CompletableFuture<Void> original) {
        // The returned future completes as the original did, so callers of the reload future see
        // the same outcome, a failure included.
        return original.whenCompleteAsync(
                (v, t) -> {
                    // A throwable t marks the reload as failed, so listeners get false and can
                    // skip work that needs the new data.
                    DatapackReloadEvents.END.invoker().endDataPackReload(
                            (MinecraftServer) (Object) this,
                            this.field_25318.comp_352(),
                            t == null
                    );
                },
                (MinecraftServer) (Object) this
        );
    }
}
