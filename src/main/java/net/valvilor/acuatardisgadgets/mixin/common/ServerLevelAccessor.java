/*
 * Mixin accessor returning class_3218's field_26935, a class_5579 of class_1297, on which
 * PersistentEntitySectionManagerAccessor's invoker can then be used.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_5579;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3218.class)
public interface ServerLevelAccessor {

    @Accessor("field_26935")
    class_5579<class_1297> getEntityManager();
}
