/*
 * Bundles a display name with a travel target and optional allow and deny sets of dimension keys,
 * and converts it to and from data formats through codecs and to and from network buffers through
 * paired encode and decode methods. Every get factory funnels into the two-argument get, which
 * leaves both sets empty, while the with methods copy the record with one part swapped.
 * accessibility checks the target's dimension against the two sets, and its Result decides whether
 * travel happens, deferring to a caller-supplied default when neither set matches.
 */
package net.valvilor.acuatardisgadgets.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public record NamedTARDISTarget(class_2561 name, TARDISTarget target, Set<class_5321<class_1937>> allowedDimensions, Set<class_5321<class_1937>> deniedDimensions) {
    /**
     * TARDISTarget.CODEC is attached without fieldOf, so its fields sit beside name in the same
     * object rather than under their own key; the two dimension lists are optional and decode to
     * empty sets when absent.
     */
    public static final Codec<NamedTARDISTarget> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            AcuaCodecs.COMPONENT_CODEC.fieldOf("name").forGetter(NamedTARDISTarget::name),
            TARDISTarget.CODEC.forGetter(NamedTARDISTarget::target),
            setCodec(class_1937.field_25178.listOf()).optionalFieldOf("allowed_dimensions", Set.of()).forGetter(NamedTARDISTarget::allowedDimensions),
            setCodec(class_1937.field_25178.listOf()).optionalFieldOf("denied_dimensions", Set.of()).forGetter(NamedTARDISTarget::deniedDimensions)
    ).apply(inst, NamedTARDISTarget::new));

    public static final Codec<List<NamedTARDISTarget>> LIST_CODEC = CODEC.listOf();
    /**
     * Turning the decoded list into a HashSet collapses duplicate entries, and encoding writes the
     * set in whatever order the HashSet iterates.
     */
    public static final Codec<Set<NamedTARDISTarget>> SET_CODEC = LIST_CODEC.xmap(HashSet::new, ArrayList::new);
    /**
     * Set::of is handed over as the way to turn one decoded target into a set, for input that
     * holds a single entry instead of a list.
     */
    public static final Codec<Set<NamedTARDISTarget>> SET_OR_SINGLE_CODEC = AcuaCodecs.collectionOrSingle(CODEC, SET_CODEC, Set::of);

    private static <T> Codec<Set<T>> setCodec(Codec<List<T>> codec) {
        return codec.xmap(HashSet::new, ArrayList::new);
    }

    /**
     * Writes name, target, allowed set and denied set in that order; decode reads the same four
     * parts in the same order, so changing one side without the other misaligns every later read.
     */
    public static void encode(class_2540 buf, NamedTARDISTarget target) {
        buf.method_10805(target.name);
        TARDISTarget.encode(buf, target.target);
        buf.method_34062(target.allowedDimensions, class_2540::method_44116);
        buf.method_34062(target.deniedDimensions, class_2540::method_44116);
    }

    public static NamedTARDISTarget decode(class_2540 buf) {
        class_2561 name = buf.method_10808();
        TARDISTarget target = TARDISTarget.decode(buf);
        Set<class_5321<class_1937>> allowedDims = buf.method_34068(HashSet::new, b -> b.method_44112(class_7924.field_41223));
        Set<class_5321<class_1937>> deniedDims = buf.method_34068(HashSet::new, b -> b.method_44112(class_7924.field_41223));

        return new NamedTARDISTarget(name, target, allowedDims, deniedDims);
    }

    /**
     * includeYCoordinate is passed straight to TARDISTarget.get; the overloads without it pass
     * true.
     */
    public static NamedTARDISTarget get(class_2561 name, class_5321<class_1937> dim, class_243 position, boolean includeYCoordinate) {
        return get(name, TARDISTarget.get(dim, position, includeYCoordinate));
    }

    public static NamedTARDISTarget get(class_2561 name, class_5321<class_1937> dim, class_243 position) {
        return get(name, dim, position, true);
    }

    public static NamedTARDISTarget get(class_2561 name, class_5321<class_1937> dim, class_2338 position, boolean includeYCoordinate) {
        return get(name, TARDISTarget.get(dim, position, includeYCoordinate));
    }

    public static NamedTARDISTarget get(class_2561 name, class_5321<class_1937> dim, class_2338 position) {
        return get(name, dim, position, true);
    }

    public static NamedTARDISTarget get(class_2561 name, class_5321<class_1937> dim, double x, double z) {
        return get(name, TARDISTarget.get(dim, x, z));
    }

    /**
     * Splits pos into its dimension key and its position, converting the position before
     * delegating with the Y coordinate included.
     */
    public static NamedTARDISTarget get(class_2561 name, class_4208 pos) {
        return get(name, pos.method_19442(), class_243.method_24955(pos.method_19446()));
    }

    public static NamedTARDISTarget get(class_2561 name, TARDISTarget target) {
        return new NamedTARDISTarget(name, target, Set.of(), Set.of());
    }

    public NamedTARDISTarget withAllowedAndDeniedDimensions(Set<class_5321<class_1937>> allowedDimensions, Set<class_5321<class_1937>> deniedDimensions) {
        return new NamedTARDISTarget(this.name, this.target, allowedDimensions, deniedDimensions);
    }

    public NamedTARDISTarget withNewTarget(TARDISTarget target) {
        return new NamedTARDISTarget(this.name, target, this.allowedDimensions, this.deniedDimensions);
    }

    /**
     * Allowed wins over denied: a dimension listed in both sets yields ALLOW because the allowed
     * check runs first, and with both sets empty the result is always DEFAULT.
     */
    public Result accessibility() {
        if (this.allowedDimensions.contains(this.target.dim())) return Result.ALLOW;
        if (this.deniedDimensions.contains(this.target.dim())) return Result.DENY;

        return Result.DEFAULT;
    }


    public enum Result {
        ALLOW,
        DENY,
        DEFAULT;

        /**
         * The supplier is invoked only for DEFAULT, so the default check runs only when neither
         * set has already decided.
         */
        public boolean shouldTravel(BooleanSupplier defaultShouldTravel) {
            return switch (this) {
                case ALLOW -> true;
                case DENY -> false;
                case DEFAULT -> defaultShouldTravel.getAsBoolean();
            };
        }
    }
}
