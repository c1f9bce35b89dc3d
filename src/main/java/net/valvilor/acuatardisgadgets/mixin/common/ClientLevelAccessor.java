/*
 * Mixin accessor that hands out class_638's field_27734, a class_5582 of class_1297, through
 * getEntityStorage() on any class_638 cast to this interface.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import net.minecraft.class_1297;
import net.minecraft.class_5582;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_638.class)
public interface ClientLevelAccessor {

    @Accessor("field_27734")
    class_5582<class_1297> getEntityStorage();
}
