/*
 * Base for criterion triggers whose instances are both read and written by a codec supplied by the
 * subclass. Reading parses the whole JSON object with codec() and falls back to createDummy on
 * failure. Each Instance keeps its own codec so method_807 can write it back out.
 */
package net.valvilor.acuatardisgadgets.criteria.base;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.minecraft.class_184;
import net.minecraft.class_195;
import net.minecraft.class_2960;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5258;
import net.minecraft.class_5267;

import org.jetbrains.annotations.NotNull;

/** Base class for criterion triggers. */
public abstract class CodecBackedTrigger<T extends CodecBackedTrigger.Instance> extends class_4558<T> {
    public static final MapCodec<class_5258> PLAYER_PREDICATE = AcuaCodecs.CONTEXT_OR_ENTITY_PREDICATE_CODEC.optionalFieldOf("player", class_5258.field_24388);

    /**
     * The predicate and context arguments go unused; the player predicate is read from the JSON by
     * the codec. resultOrPartial logs each error and keeps a partial result if one was produced.
     */
    @Override
    protected final @NotNull T method_27854(JsonObject json, class_5258 predicate, class_5257 deserializationContext) {
        //noinspection resource
        return this.codec().parse(JsonOps.INSTANCE, json).resultOrPartial(AcuaTARDISGadgets.LOGGER::error).orElseGet(this::createDummy);
    }
    
    protected abstract Codec<T> codec();

    protected abstract T createDummy();
    
    @Override
    public class_184 method_795(JsonObject object, class_5257 context){
        return super.method_27853(object, context);
    }

    public abstract static class Instance extends class_195 {
        private final Codec<Instance> codec;

        @SuppressWarnings("unchecked")
        public Instance(class_2960 criterion, Codec<? extends Instance> codec, class_5258 player) {
            super(criterion, player);
            // The cast lets encodeStart accept this; each subclass must pass the codec for its own
            // type, as InteractControlTrigger passes its CODEC.
            this.codec = (Codec<Instance>) codec;
        }

        @Override
        public final @NotNull JsonObject method_807(class_5267 context) {
            //noinspection resource
            return (JsonObject) this.codec.encodeStart(JsonOps.INSTANCE, this).getOrThrow(false, s -> {});
        }
    }
}
