/*
 * Mixin accessor returning the class_5341 array held in class_5258's field_24389; the array itself
 * is returned, so writes to it change that instance.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import net.minecraft.class_5258;
import net.minecraft.class_5341;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_5258.class)
public interface ContextAwarePredicateAccessor {

    @Accessor("field_24389")
    class_5341[] getConditions();
}
