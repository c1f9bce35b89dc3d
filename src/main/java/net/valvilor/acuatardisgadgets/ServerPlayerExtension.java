/*
 * Declares a get and set pair for a nullable block position held by each implementing player,
 * where null means no security screen block.
 */
package net.valvilor.acuatardisgadgets;

import net.minecraft.class_2338;

import org.jetbrains.annotations.Nullable;

public interface ServerPlayerExtension {
    void acuatardisgadgets$setSecurityScreenBlock(@Nullable class_2338 block);
    @Nullable
    class_2338 acuatardisgadgets$getSecurityScreenBlock();
}
