/*
 * Mixin accessor returning the Function that class_7380 stores in field_38741; V is chosen by the
 * caller and is not checked at run time, so it must match that instance.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_7380;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_7380.class)
public interface EntityVariantPredicateAccessor<V> {

    @Accessor("field_38741")
    Function<class_1297, Optional<V>> getGetter();
}
