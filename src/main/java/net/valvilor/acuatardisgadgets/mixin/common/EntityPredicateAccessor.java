/*
 * Mixin accessor that reads class_2048's field_9595, a class_2050, for code outside class_2048
 * that needs it.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import net.minecraft.class_2048;
import net.minecraft.class_2050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2048.class)
public interface EntityPredicateAccessor {

    @Accessor("field_9595")
    class_2050 getEntityType();
}
