package net.valvilor.acuatardisgadgets;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

/**
 * Per-player state mixed onto server players; the position is null when no security screen block
 * is recorded.
 */
public interface ServerPlayerExtension {
    void acuatardisgadgets$setSecurityScreenBlock(@Nullable BlockPos block);
    @Nullable
    BlockPos acuatardisgadgets$getSecurityScreenBlock();
}
