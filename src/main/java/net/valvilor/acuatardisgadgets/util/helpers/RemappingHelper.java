/*
 * Chooses the class name to use at runtime from two spellings, the intermediary one and the forge
 * one, through an @ExpectPlatform implementation; ENTITY_VARIANT_PREDICATE is resolved this way
 * once, when the class initializes.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import dev.architectury.injectables.annotations.ExpectPlatform;

import net.valvilor.acuatardisgadgets.util.helpers.fabric.RemappingHelperImpl;

public class RemappingHelper {
    public static final String ENTITY_VARIANT_PREDICATE = remapClassName("net.minecraft.class_7380", "net.minecraft.advancements.critereon.EntityVariantPredicate");

    @ExpectPlatform
    protected static String remapClassName(String intermediary, String forge) {
        return RemappingHelperImpl.remapClassName(intermediary, forge);
    }
}
