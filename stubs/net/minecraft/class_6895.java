// Stand-in for Minecraft: RegistryCodecs (only what acuatardisgadgets calls) and the registry entry codec they use.
package net.minecraft;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;

public final class class_6895 {
    /** An entry of the registry written as its id, resolved through the registry the ops give. */
    static <E> Codec<class_6880<E>> entryCodec(class_5321<? extends class_2378<E>> key) {
        return new Codec<>() {
            // Encodes any keyed entry by its id, without Minecraft's check that the entry's owner
            // matches the registries the ops carry.
            public <T> DataResult<T> encode(class_6880<E> e, DynamicOps<T> ops, T prefix) {
                return e.method_40230().map(k -> class_2960.field_25139.encode(k.method_29177(), ops, prefix)).orElseGet(() -> DataResult.error(() -> "Unregistered entry " + e));
            }
            public <T> DataResult<class_6880<E>> decode(DynamicOps<T> ops, T input) {
                return class_2960.field_25139.decode(ops, input).flatMap(id -> {
                    // Plain ops fall back to the built-in registries here, whereas Minecraft's
                    // fixed entry codec fails for ops that are not RegistryOps.
                    class_2378<E> r = class_6903.registry(ops, key);
                    if (r == null) return DataResult.error(() -> "Unknown registry: " + key.method_29177());
                    return r.method_40264(class_5321.method_29179(key, id)).<DataResult<class_6880<E>>>map(DataResult::success)
                            .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key.method_29177() + ": " + id));
                });
            }
        };
    }

    /** "#tag" for the tag's entries (bound when tags load), an id or a list of ids for those entries. */
    public static <E> Codec<class_6885<E>> method_40340(class_5321<? extends class_2378<E>> key) { // entryList
        Codec<class_6880<E>> entry = entryCodec(key);
        Codec<List<class_6880<E>>> list = Codec.either(entry.listOf(), entry)
                .xmap(e -> e.map(l -> l, List::of), l -> l.size() == 1 ? Either.right(l.get(0)) : Either.left(l));
        return new Codec<>() {
            public <T> DataResult<T> encode(class_6885<E> in, DynamicOps<T> ops, T prefix) {
                return in.method_45925().map(t -> Codec.STRING.encode("#" + t.comp_327(), ops, prefix)).orElseGet(() -> list.encode(in.entries(), ops, prefix));
            }
            public <T> DataResult<class_6885<E>> decode(DynamicOps<T> ops, T input) {
                String s = ops.getStringValue(input).result().orElse("");
                if (!s.startsWith("#")) return list.decode(ops, input).map(class_6885::method_40242);
                class_2960 id = class_2960.method_12829(s.substring(1));
                class_2378<E> r = class_6903.registry(ops, key);
                if (id == null || r == null) return DataResult.error(() -> "Unknown tag " + s + " of registry " + key.method_29177());
                return DataResult.success(r.method_40260(class_6862.method_40092(key, id)));
            }
        };
    }
}
