// Stand-in for Minecraft: TagKey (only what acuatardisgadgets calls).
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) { // registry, id
    /**
     * Makes a new record on each call, whereas Minecraft interns tag keys.
     */
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { return new class_6862<>(registry, id); }
    public static <T> Codec<class_6862<T>> method_40090(class_5321<? extends class_2378<T>> registry) { // unprefixedCodec
        return class_2960.field_25139.xmap(id -> method_40092(registry, id), class_6862::comp_327);
    }
    @Override public String toString() { return "TagKey[" + comp_326.method_29177() + " / " + comp_327 + "]"; }
}
