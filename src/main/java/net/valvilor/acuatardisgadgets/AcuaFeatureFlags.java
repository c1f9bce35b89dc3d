/*
 * Declares the mod's feature flags as FlagAssignable holders. Each holder is filled once by
 * initialize with a class_7696 from a builder and is then recorded in ALL_FLAGS. The config's
 * features map names each flag by its id path and gives it TRUE, FALSE or FLAG. getModifiedFlags
 * forces FALSE entries out of a class_7699 flag set and TRUE entries into it, and leaves FLAG
 * entries as they were. The codec keys, createInitial and the lookup map all read ALL_FLAGS at the
 * time of the call, so they see only flags initialized so far.
 */
package net.valvilor.acuatardisgadgets;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Keyable;
import com.mojang.serialization.MapCodec;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;
import net.minecraft.class_3542;
import net.minecraft.class_7696;
import net.minecraft.class_7697;
import net.minecraft.class_7699;
import net.minecraft.class_7701;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("removal")
public class AcuaFeatureFlags {
    /**
     * FlagAssignable does not override equals, so this set holds each holder instance once. Two
     * holders with the same id are still two separate entries.
     */
    private static final Set<FlagAssignable> ALL_FLAGS = new HashSet<>();

    /**
     * Until initialize runs, get() and id() return null and key() throws a NullPointerException.
     */
    public static class FlagAssignable implements Supplier<class_7696> {
        private class_2960 id;
        private class_7696 flag;

        public String key() {
            return id.method_12832();
        }

        public class_2960 id() {
            return id;
        }

        @Override
        public class_7696 get() {
            return flag;
        }

        @SuppressWarnings("removal")
        public void initialize(class_7697.class_7698 builder, class_2960 id) {
            // A holder can be initialized only once; a second call throws and leaves the first id
            // and flag in place.
            if (flag == null) {
                this.id = id;
                flag = builder.method_45395(id);

                ALL_FLAGS.add(this);
            }
            else throw new IllegalArgumentException("Tried to create new " + id + " when " + flag + " is already assigned!");
        }
    }

    public enum FlagValueType implements class_3542 {
        TRUE("true"), FALSE("false"), FLAG("flag");

        /**
         * Either a JSON boolean or a string name is accepted; for example, true decodes to TRUE.
         * When encoding, TRUE and FALSE are written as booleans and FLAG is written as the string
         * "flag".
         */
        public static final Codec<FlagValueType> CODEC = Codec.either(Codec.BOOL, class_3542.method_28140(FlagValueType::values))
                .xmap(
                        either -> either.map(b -> b ? TRUE : FALSE, v -> v),
                        value -> switch (value) {
                            case TRUE -> Either.<Boolean, FlagValueType>left(true);
                            case FALSE -> Either.<Boolean, FlagValueType>left(false);
                            default -> Either.<Boolean, FlagValueType>right(value);
                        }
                );

        private final String name;

        FlagValueType(String name) {
            this.name = name;
        }

        /**
         * FLAG defers to the set returned by server.method_27728().method_45560() and tests it
         * with method_45403.
         */
        public boolean get(MinecraftServer server, class_7696 flag) {
            return switch (this) {
                case TRUE -> true;
                case FALSE -> false;
                case FLAG -> server.method_27728().method_45560().method_45403(flag);
            };
        }

        @Override
        public @NotNull String method_15434() {
            return name;
        }
    }

    /**
     * Map keys are flag id paths, not full ids, and the key list is rebuilt from ALL_FLAGS each
     * time it is asked for.
     */
    public static final MapCodec<Map<String, FlagValueType>> CODEC = Codec.simpleMap(
            Codec.STRING, FlagValueType.CODEC,
            Keyable.forStrings(() -> ALL_FLAGS.stream().map(v -> v.id.method_12832()))
    );

    /**
     * Collectors.toMap throws if two initialized flags share an id path, even when their
     * namespaces differ.
     */
    public static Map<String, FlagValueType> createInitial() {
        return ALL_FLAGS.stream().map(FlagAssignable::key)
                .collect(Collectors.toMap(k -> k, k -> FlagValueType.TRUE));
    }

    /**
     * Like createInitial, this throws on duplicate id paths. A config key that matches no
     * initialized flag has no entry here.
     */
    private static Map<String, FlagAssignable> lookupMap() {
        return ALL_FLAGS.stream().collect(Collectors.toMap(FlagAssignable::key, a -> a));
    }

    /**
     * The incoming set is turned into a set of class_2960 ids through class_7701.field_40180 and
     * then turned back at the end. Example: the set holds A and B, and the config says A=false,
     * B=flag, C=true. A is removed, B stays and C is added, giving B and C.
     */
    public static class_7699 getModifiedFlags(class_7699 flags) {
        Map<String, FlagAssignable> lookup = lookupMap();
        Set<class_2960> flagsToInclude = class_7701.field_40180.method_45392(flags);

        // Config keys with no matching flag are dropped by the nonNull filter rather than causing
        // an error.
        AcuaConfig.get().features().entrySet().stream()
                .filter(v -> v.getValue() == FlagValueType.FALSE)
                .map(k -> lookup.get(k.getKey())).filter(Objects::nonNull).map(FlagAssignable::id)
                .forEach(flagsToInclude::remove);

        AcuaConfig.get().features().entrySet().stream()
                .filter(v -> v.getValue() == FlagValueType.TRUE)
                .map(k -> lookup.get(k.getKey())).filter(Objects::nonNull).map(FlagAssignable::id)
                .forEach(flagsToInclude::add);

        return class_7701.field_40180.method_45387(flagsToInclude);
    }

    /**
     * These constants are empty holders; something else must call initialize on each one before
     * any code reads get().
     */
    public static final FlagAssignable TELEPATHIC_CIRCUIT = new FlagAssignable();
    public static final FlagAssignable SECURITY_MANAGER = new FlagAssignable();
    public static final FlagAssignable DESTINATION_ENCODER = new FlagAssignable();
    public static final FlagAssignable BIOME_ENCODER = new FlagAssignable();
    public static final FlagAssignable STRUCTURE_ENCODER = new FlagAssignable();
    public static final FlagAssignable BLOCK_ENCODER = new FlagAssignable();
    public static final FlagAssignable ENTITY_ENCODER = new FlagAssignable();
    public static final FlagAssignable SPECIFIC_ENTITY_ENCODER = new FlagAssignable();
    public static final FlagAssignable DIMENSION_SELECTOR = new FlagAssignable();
    public static final FlagAssignable STATTENHEIM_REMOTE = new FlagAssignable();
    public static final FlagAssignable TARDIS_COMPASS = new FlagAssignable();
}
