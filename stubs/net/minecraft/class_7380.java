// Stand-in for Minecraft VariantPredicates (intermediary class_7380): predicates on an entity's variant (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.Optional;
import java.util.function.Function;

public class class_7380<V> {
    private final Function<class_1297, Optional<V>> field_38741; // variantGetter
    private final Codec<V> codec;
    private final class_7376.class_7377 deserializer;

    public class_7380(Codec<V> codec, Function<class_1297, Optional<V>> variantGetter) {
        this.codec = codec;
        field_38741 = variantGetter;
        deserializer = this::fromJson; // a lambda holding this instance, as the mod's reflection expects
    }

    private class_7376 fromJson(JsonObject json) {
        return method_43117(codec.parse(JsonOps.INSTANCE, json.get("variant")).resultOrPartial(e -> {})
                .orElseThrow(() -> new JsonSyntaxException("Unknown variant " + json.get("variant"))));
    }

    public class_7376 method_43117(V variant) { // createPredicate
        return new class_7376() {
            public boolean test(class_1297 entity, class_3218 world, class_243 pos) { return field_38741.apply(entity).filter(variant::equals).isPresent(); }

            public JsonObject typeSpecificToJson() {
                JsonObject o = new JsonObject();
                o.add("variant", codec.encodeStart(JsonOps.INSTANCE, variant).getOrThrow(false, e -> {}));
                return o;
            }

            public class_7377 getDeserializer() { return deserializer; }
        };
    }
}
