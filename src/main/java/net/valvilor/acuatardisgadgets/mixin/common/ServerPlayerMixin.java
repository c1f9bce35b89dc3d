/*
 * Gives each class_3222 a remembered security-screen block position, reachable through
 * ServerPlayerExtension, and closes that screen through SecurityManagerBlock.closeScreen from the
 * player's method_5773 once the player has moved too far from the block.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import com.mojang.authlib.GameProfile;

import net.valvilor.acuatardisgadgets.ServerPlayerExtension;
import net.valvilor.acuatardisgadgets.block.SecurityManagerBlock;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerMixin extends class_1657 implements ServerPlayerExtension {
    @Unique
    private class_2338 securityScreenBlock;


    /**
     * Needed only so the class compiles as a subclass of class_1657.
     */
    public ServerPlayerMixin(class_1937 level, class_2338 pos, float yRot, GameProfile gameProfile) {
        super(level, pos, yRot, gameProfile);
    }

    @Override
    public void acuatardisgadgets$setSecurityScreenBlock(@Nullable class_2338 pos) {
        this.securityScreenBlock = pos;
    }

    @Nullable
    @Override
    public class_2338 acuatardisgadgets$getSecurityScreenBlock() {
        return this.securityScreenBlock;
    }

    @Inject(method = "method_5773", at = @At("RETURN"))
    public void tick(CallbackInfo ci) {
        // Close the security screen once the player is more than 8 blocks (squared distance 64) away
        if (securityScreenBlock != null && securityScreenBlock.method_10262(method_24515()) > 64) {
            // For example, a block 9 blocks away along one axis gives 81 and closes the screen,
            // while exactly 8 gives 64 and does not.
            SecurityManagerBlock.closeScreen((class_3222)(Object)this);
        }
    }
}
