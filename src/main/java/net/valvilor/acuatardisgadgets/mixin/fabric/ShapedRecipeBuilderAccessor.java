/*
 * Adds a getter on class_2447 that returns its field_11379 value, typed as class_161.class_162.
 */
package net.valvilor.acuatardisgadgets.mixin.fabric;

import net.minecraft.class_161;
import net.minecraft.class_2447;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2447.class)
public interface ShapedRecipeBuilderAccessor {

    @Accessor("field_11379")
    class_161.class_162 getAdvancement();
}
