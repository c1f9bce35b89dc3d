/*
 * Wraps either a holder set or a SafeReference holding a set of keys or a class_6862 value, and
 * flattens both forms into one shape: a stream of keys on the left or a class_6862 on the right.
 */
package net.valvilor.acuatardisgadgets.util;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6885;
import net.minecraft.class_6895;

public record SafeHolderSet<T>(Either<class_6885<T>, SafeHolderSet.SafeReference<T>> set) {
    public static <T> SafeHolderSet<T> create(class_6885<T> holderSet) {
        return new SafeHolderSet<>(Either.left(holderSet));
    }

    public Either<Stream<class_5321<T>>, class_6862<T>> getKeyOrKeys() {
        // For a holder set, a present method_45925 value is returned on the right; otherwise each
        // holder's key is streamed, and holders whose method_40230 is empty are dropped by the
        // flatMap.
        return this.set.<Either<Stream<class_5321<T>>, class_6862<T>>>map(
                holders -> holders.method_45925().map(Either::<Stream<class_5321<T>>, class_6862<T>>right)
                        .orElse(Either.left(holders.method_40239().flatMap(holder -> holder.method_40230().stream()))),
                reference -> reference.reference.map(set -> Either.left(set.stream()), Either::right)
        );
    }

    public static <T> Codec<SafeHolderSet<T>> codec(class_5321<? extends class_2378<T>> key) {
        // Codec.either tries the holder-set codec first and falls back to the SafeReference codec
        // only when that one fails.
        return Codec.either(class_6895.method_40340(key), SafeReference.codec(key))
                .xmap(SafeHolderSet<T>::new, SafeHolderSet<T>::set);
    }

    public static record SafeReference<T>(Either<Set<class_5321<T>>, class_6862<T>> reference) {
        public static <T> Codec<SafeReference<T>> codec(class_5321<? extends class_2378<T>> registryKey) {
            // Keys may be written as a single key or as a collection, and either form decodes to a
            // set.
            return Codec.either(AcuaCodecs.setOrSingle(class_5321.method_39154(registryKey)), class_6862.method_40090(registryKey)).xmap(SafeReference<T>::new, SafeReference<T>::reference);
        }
    }
}
