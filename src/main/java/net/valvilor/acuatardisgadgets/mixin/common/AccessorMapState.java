/*
 * Mixin accessor exposing class_22's field_117, a String-keyed map of class_20 values; the getter
 * returns the map object itself, so changes made through it show in that instance.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import java.util.Map;

import net.minecraft.class_20;
import net.minecraft.class_22;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_22.class)
public interface AccessorMapState {

    @Accessor("field_117")
    Map<String, class_20> getDecorations();
}
