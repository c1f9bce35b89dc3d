// Stand-in for Minecraft: Codecs helpers (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.common.base.Suppliers;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import java.util.List;
import java.util.function.Supplier;

public final class class_5699 {
    public static final Codec<JsonElement> field_40721 = new Codec<>() { // JSON_ELEMENT: any data, converted to and from JSON
        public <T> DataResult<T> encode(JsonElement json, DynamicOps<T> ops, T prefix) { return DataResult.success(JsonOps.INSTANCE.convertTo(ops, json)); }
        public <T> DataResult<JsonElement> decode(DynamicOps<T> ops, T input) { return DataResult.success(ops.convertTo(JsonOps.INSTANCE, input)); }
    };

    public static <T> Codec<List<T>> method_36973(Codec<List<T>> codec) { // nonEmptyList
        return codec.flatXmap(l -> l.isEmpty() ? DataResult.error(() -> "List must have contents") : DataResult.success(l),
                l -> l.isEmpty() ? DataResult.error(() -> "List must have contents") : DataResult.success(l));
    }

    public static <A> Codec<A> method_39240(Supplier<Codec<A>> supplier) { // createLazy
        Supplier<Codec<A>> lazy = Suppliers.memoize(supplier::get);
        return new Codec<>() {
            public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) { return lazy.get().encode(a, ops, prefix); }
            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) { return lazy.get().decode(ops, input); }
        };
    }
}
