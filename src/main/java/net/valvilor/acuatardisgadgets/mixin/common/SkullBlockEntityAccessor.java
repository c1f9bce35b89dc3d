/*
 * Static Mixin accessor for class_2631's static field_12089; Mixin replaces the body when it
 * applies, so the MixinException only surfaces if the mixin was not applied.
 */
package net.valvilor.acuatardisgadgets.mixin.common;

import net.minecraft.class_2631;
import net.minecraft.class_3312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.throwables.MixinException;

@Mixin(class_2631.class)
public interface SkullBlockEntityAccessor {

    @Accessor("field_12089")
    static class_3312 getProfileCache() {
        throw new MixinException("Failure");
    }
}
