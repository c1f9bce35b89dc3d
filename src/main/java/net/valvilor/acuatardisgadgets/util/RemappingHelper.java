package net.valvilor.acuatardisgadgets.util;

import dev.architectury.injectables.annotations.ExpectPlatform;

import net.valvilor.acuatardisgadgets.util.forge.RemappingHelperImpl;

public class RemappingHelper {
    //Use to remap class names from intermediary to their equivalent as used by the loader
    @ExpectPlatform
    protected static String remapClassName(String intermediary, String forge) {
        return RemappingHelperImpl.remapClassName(intermediary, forge);
    }

    /**
     * Resolved once at class load; the first name applies to the intermediary mapping and the
     * second to the loader's own names.
     */
    public static final String ENTITY_VARIANT_PREDICATE = remapClassName("net.minecraft.class_7380", "net.minecraft.advancements.critereon.EntityVariantPredicate");
}
