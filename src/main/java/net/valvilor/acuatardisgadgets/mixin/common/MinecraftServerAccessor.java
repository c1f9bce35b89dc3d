/*
 * Mixin accessor exposing two MinecraftServer fields: field_23784 as a class_32.class_5143 and
 * field_24371 as the class_29 that PlayerDataStorageAccessor also targets.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import net.minecraft.class_29;
import net.minecraft.class_32;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MinecraftServer.class)
public interface MinecraftServerAccessor {

    @Accessor("field_23784")
    class_32.class_5143 getStorageSource();

    @Accessor("field_24371")
    class_29 getPlayerDataStorage();
}
