package net.valvilor.acuatardisgadgets.forge.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.valvilor.acuatardisgadgets.callback.DatapackReloadEvents;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fires datapack reload callbacks around the server's resource reload.
 */
@Mixin(MinecraftServer.class)
public class MinecraftServerMixin {
    @Shadow private MinecraftServer.ReloadableResources f_129740_;

    /**
     * START runs at the head of the reload, before the new resources are swapped in, so it sees
     * the current registry access.
     */
    @Inject(method = "m_129861_", at = @At("HEAD"))
    private void startResourceReload(Collection<String> collection, CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        DatapackReloadEvents.START.invoker().startDataPackReload(
                (MinecraftServer) (Object) this,
                this.f_129740_.f_206584_()
        );
    }

    /**
     * END is chained onto the returned future and runs on the server thread, with success true
     * only when the reload finished without an exception.
     */
    @ModifyReturnValue(method = "m_129861_", at = @At("TAIL"))
    private CompletableFuture<Void> endResourceReload(CompletableFuture<Void> original) {
        return original.handleAsync(
                (v, t) -> {
                    DatapackReloadEvents.END.invoker().endDataPackReload(
                            (MinecraftServer) (Object) this,
                            this.f_129740_.f_206584_(),
                            t == null
                    );
                    // The original value is returned unchanged, so callers of the reload future
                    // see the same outcome.
                    return v;
                },
                (MinecraftServer) (Object) this
        );
    }
}
