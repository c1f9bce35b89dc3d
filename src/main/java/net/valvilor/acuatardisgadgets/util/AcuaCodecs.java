/*
 * Collects codecs that bridge JSON-based vanilla serialisers (item, entity and context predicates,
 * loot conditions, ingredients, text components) into Codecs. It also holds helpers for chunk
 * positions, NBT paths, UUID sets, "one or many" collections, fallback alternatives and maps
 * written as lists. JSON-based codecs decode from a JSON tree and turn syntax exceptions and null
 * results into DataResult errors. When encoding, they strip JSON nulls from the tree.
 */
package net.valvilor.acuatardisgadgets.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.valvilor.acuatardisgadgets.mixin.common.ContextAwarePredicateAccessor;
import net.minecraft.class_1856;
import net.minecraft.class_1923;
import net.minecraft.class_2048;
import net.minecraft.class_2073;
import net.minecraft.class_2203;
import net.minecraft.class_2561;
import net.minecraft.class_4844;
import net.minecraft.class_5258;
import net.minecraft.class_5270;
import net.minecraft.class_5341;
import net.minecraft.class_5699;

import org.pcollections.HashTreePSet;
import org.pcollections.PSet;

public class AcuaCodecs {
    /**
     * This Gson is used only by LOOT_ITEM_CONDITION_CODEC, through fromGsonBased.
     */
    private static final Gson CONDITION_SERIALIZER = class_5270.method_27860().create();

    public static final Codec<class_1923> CHUNK_POS_CODEC = Codec.INT_STREAM.comapFlatMap(
            (stream) -> {
                // Only the first two ints are read: [3, 7, 9] decodes to (3, 7) and drops the 9,
                // while [3] fails with "found 1".
                var array = stream.limit(2).toArray();
                if(array.length != 2) {
                    return DataResult.error(() -> "Expected list with 2 elements, found "+ array.length);
                }

                return DataResult.success(new class_1923(array[0], array[1]));
            }, (pos) -> {
                return IntStream.builder().add(pos.field_9181).add(pos.field_9180).build();
            }
    );

    public static final Codec<class_2203.class_2209> NBT_PATH_CODEC = Codec.STRING.comapFlatMap(
            (string) -> {
                try {
                    // A syntax error from the path parser becomes a DataResult error with the
                    // parser's message instead of an exception.
                    return DataResult.success(class_2203.method_9360().method_9362(new StringReader(string)));
                } catch (CommandSyntaxException e) {
                    return DataResult.error(e::getMessage);
                }
            }, class_2203.class_2209::toString
    );

    public static final Codec<class_2073> ITEM_PREDICATE_CODEC = fromJsonBased(
            class_2073::method_8969, class_2073::method_8971
    );

    public static final Codec<class_2048> ENTITY_PREDICATE_CODEC = fromJsonBased(
            class_2048::method_8913, class_2048::method_8912
    );

    public static final Codec<class_5341> LOOT_ITEM_CONDITION_CODEC = fromGsonBased(
            CONDITION_SERIALIZER, class_5341.class
    );

    /**
     * A context-aware predicate is written as a plain list of loot conditions. Decoding builds it
     * from the array, and encoding reads the conditions back through a mixin accessor.
     */
    public static final Codec<class_5258> CONTEXT_AWARE_PREDICATE_CODEC =
            LOOT_ITEM_CONDITION_CODEC.listOf().xmap(
                    (elements) -> class_5258.method_27973(elements.toArray(class_5341[]::new)),
                    predicate -> Arrays.asList(((ContextAwarePredicateAccessor) predicate).getConditions())
            );

    /**
     * Reads either that condition list or an entity predicate converted by
     * class_2048::method_51704. Writing uses the list form only.
     */
    public static final Codec<class_5258> CONTEXT_OR_ENTITY_PREDICATE_CODEC =
            withAlternative(CONTEXT_AWARE_PREDICATE_CODEC, ENTITY_PREDICATE_CODEC, class_2048::method_51704);

    public static final Codec<class_1856> INGREDIENT_CODEC = fromJsonBased(
            class_1856::method_52177, class_1856::method_8089
    );

    public static final Codec<class_2561> COMPONENT_CODEC = fromJsonBased(
            class_2561.class_2562::method_10872, class_2561.class_2562::method_10868
    );

    /**
     * Written as a list; decoding into a HashSet merges duplicate UUIDs, and the encoded order
     * follows set iteration rather than the original input.
     */
    public static final Codec<Set<UUID>> UUID_SET_CODEC = class_4844.field_40825.listOf().xmap(HashSet::new, ArrayList::new);
    /**
     * Same list form, decoded into a persistent set; duplicates are merged here too.
     */
    public static final Codec<PSet<UUID>> UUID_PSET_CODEC = class_4844.field_40825.listOf().xmap(HashTreePSet::from, ArrayList::new);

    // Recursively strips JSON null entries from objects and arrays
    private static JsonElement removeNullValues(JsonElement json) {
        // Works in place and returns the same element; primitives, and a top-level JSON null, come
        // back unchanged.
        if(json instanceof JsonObject object) {
            // Loops over a copy of the keys, because removing from the object while iterating its
            // live key set would throw ConcurrentModificationException.
            for (String key : new ArrayList<>(object.keySet())) {
                if(object.get(key).isJsonNull()) {
                    object.remove(key);
                    continue;
                }

                var fixed = removeNullValues(object.get(key));
                if(fixed != object.get(key)) object.add(key, fixed);
            }
        }

        if(json instanceof JsonArray list) {
            for(var i = 0; i < list.size(); i++) {
                if(list.get(i).isJsonNull()) {
                    list.remove(i);
                    // Steps back so the element that shifted into slot i is checked too: [1, null,
                    // null, 2] removes the null at 1, re-checks 1, removes the next null and ends
                    // as [1, 2].
                    i--;
                    continue;
                }

                var fixed = removeNullValues(list.get(i));
                if(fixed != list.get(i)) list.set(i, fixed);
            }
        }

        return json;
    }

    private static <T> Codec<T> fromJsonBased(
            Function<JsonElement, T> deserializer,
            Function<T, JsonElement> serializer
    ) {
        // Encoding runs the serialiser and then strips nulls from its output.
        return class_5699.field_40721.comapFlatMap(json -> {
            try {
                T result = deserializer.apply(json);
                // A null from the parser becomes an error, so a successful result never holds
                // null.
                if(result == null) return DataResult.error(() -> "Parsing returned null");

                return DataResult.success(result);
            } catch (JsonSyntaxException err) {
                // Only JsonSyntaxException is turned into an error; any other runtime exception
                // from the deserialiser propagates to the caller.
                return DataResult.error(err::getMessage);
            }
        }, serializer.andThen(AcuaCodecs::removeNullValues));
    }

    private static<T> Codec<T> fromGsonBased(
            Gson gson, Class<T> type
    ) {
        // Gson works directly on the JSON tree in both directions, so no text is produced in
        // between.
        return fromJsonBased(
                (data) -> gson.fromJson(data, type),
                gson::toJsonTree
        );
    }

    /**
     * A bare element decodes as a one-element list, and a one-element list encodes back to the
     * bare element, so ["a"] is rewritten as "a".
     */
    public static <T> Codec<List<T>> listOrSingle(Codec<T> singleCodec) {
        return collectionOrSingle(singleCodec, singleCodec.listOf(), List::of);
    }

    public static <T> Codec<Set<T>> setOrSingle(Codec<T> singleCodec) {
        // The set form uses the same rule: one element is written bare, and duplicates in a
        // decoded list collapse.
        return collectionOrSingle(singleCodec, singleCodec.listOf().xmap(HashSet::new, ArrayList::new), Set::of);
    }

    public static <T, C extends Collection<T>> Codec<C> collectionOrSingle(
            Codec<T> singleCodec,
            Codec<C> collectionCodec,
            Function<T, C> collectionFromSingle) {

        // Codec.either tries the single codec first, so input that codec accepts never reaches the
        // collection codec. On encoding, exactly one element picks the single form, while empty
        // and larger collections use the collection form.
        return Codec.either(singleCodec, collectionCodec)
                .xmap(
                        either -> either.map(collectionFromSingle, r -> r),
                        collection -> collection.size() == 1 ? Either.left(collection.stream().findAny().get()) : Either.right(collection)
                );
    }


    /**
     * Decodes with primary first and otherwise converts alt's result through mapper; encoding uses
     * primary only, so data read in the alt form is written back in primary form.
     */
    public static<T, S> Codec<T> withAlternative(Codec<T> primary, Codec<S> alt, Function<S, T> mapper) {
        return Codec.either(primary, alt).xmap(
                (either) -> either.map(l -> l, mapper::apply),
                Either::left
        );
    }

    /**
     * Same fallback order without a converter, since alt already yields a subtype of T.
     */
    public static<T> Codec<T> withAlternative(Codec<T> primary, Codec<? extends T> alt) {
        return Codec.either(primary, alt).xmap(
                (either) -> either.map(l -> l, r -> r),
                Either::left
        );
    }

    /**
     * Each map entry becomes one object holding both the key's and the value's fields. During
     * decoding, Collectors.toMap throws IllegalStateException on a repeated key instead of
     * returning an error.
     */
    public static <K, V> Codec<Map<K, V>> createListSerializedMapCodec(
            MapCodec<K> keyCodec, MapCodec<V> valueCodec
    ) {
        return ListSerializedMapEntry.createCodec(keyCodec, valueCodec).listOf().xmap(
                (entries) -> entries.stream().collect(Collectors.toMap(ListSerializedMapEntry::key, ListSerializedMapEntry::value)),
                (map) -> map.entrySet().stream().map(entry -> new ListSerializedMapEntry<>(entry.getKey(), entry.getValue())).toList()
        );
    }

    /**
     * Key and value fields are merged into one object, so the two map codecs need distinct field
     * names.
     */
    public record ListSerializedMapEntry<K, V>(K key, V value) {
        public static <K, V> Codec<ListSerializedMapEntry<K, V>> createCodec(MapCodec<K> keyCodec, MapCodec<V> valueCodec) {
            return RecordCodecBuilder.create(
                    instance -> instance.group(
                            keyCodec.forGetter(ListSerializedMapEntry::key),
                            valueCodec.forGetter(ListSerializedMapEntry::value)
                    ).apply(instance, ListSerializedMapEntry::new)
            );
        }

    }
}
