// Stand-in for Minecraft: RegistryOps, DynamicOps that carry a registry lookup for registry-aware codecs.
package net.minecraft;

import com.mojang.serialization.DelegatingOps;
import com.mojang.serialization.DynamicOps;

public class class_6903<T> extends DelegatingOps<T> {
    private final class_7225.class_7874 lookup;

    private class_6903(DynamicOps<T> delegate, class_7225.class_7874 lookup) { super(delegate); this.lookup = lookup; }

    public static <T> class_6903<T> method_46632(DynamicOps<T> ops, class_7225.class_7874 lookup) { // of
        return new class_6903<>(ops instanceof class_6903<T> r ? r.delegate : ops, lookup);
    }

    /** The registry of the key as the ops see it: from the lookup of RegistryOps, else the built-in ones; null if none. */
    @SuppressWarnings("unchecked")
    static <E> class_2378<E> registry(DynamicOps<?> ops, class_5321<? extends class_2378<? extends E>> key) {
        try {
            // Plain ops fall back to built-in registries; Minecraft fails without RegistryOps.
            return ops instanceof class_6903<?> r ? (class_2378<E>) r.lookup.method_46762(key)
                    : ((class_2378<class_2378<E>>) class_7923.field_41167).method_29107((class_5321<class_2378<E>>) key);
        } catch (IllegalStateException e) { return null; }
    }
}
