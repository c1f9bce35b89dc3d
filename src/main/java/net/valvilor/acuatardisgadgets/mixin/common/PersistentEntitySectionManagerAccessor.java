/*
 * Mixin invoker that lets mod code call class_5579's method_31853, which takes no arguments, from
 * outside that class.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import net.minecraft.class_5579;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_5579.class)
public interface PersistentEntitySectionManagerAccessor {

    @Invoker("method_31853")
    void callProcessPendingLoads();
}
