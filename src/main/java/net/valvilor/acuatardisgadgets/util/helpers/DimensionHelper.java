/*
 * Builds display text for dimensions and resolves a target's outside location; in each case a
 * registered callback is asked first, with built-in behaviour as the fallback. Names and
 * descriptions come from the callback's Optional when it is present, otherwise from a key built
 * from the dimension id with a fallback string. getOutsideTarget follows the outside callback over
 * and over until a result passes the caller's check, and it tracks visited targets in a persistent
 * set. streamAllLevels turns the server's level iterable into a Stream.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import dev.architectury.platform.Platform;

import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.valvilor.acuatardisgadgets.AcuaConfig;
import net.valvilor.acuatardisgadgets.callback.DimensionDescriptionCallback;
import net.valvilor.acuatardisgadgets.callback.DimensionNameCallback;
import net.valvilor.acuatardisgadgets.callback.GetOutsideTargetCallback;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.pcollections.HashTreePSet;
import org.pcollections.PSet;

public class DimensionHelper {
    private static String getFallbackDimensionName(class_5321<class_1937> dim) {
        // EXPECTED_NAME gives the stylized method_12832 part of the id, then the owning mod's name
        // in parentheses. When Platform.getMod throws NoSuchElementException, the raw method_12836
        // value is shown instead.
        return switch (AcuaConfig.get().dimensionNameFallbackMode()) {
            case ID -> dim.method_29177().toString();
            case EXPECTED_NAME -> {
                var name = StringHelper.stylizeName(dim.method_29177().method_12832());
                String modName;
                try {
                    modName = Platform.getMod(dim.method_29177().method_12836()).getName();
                }
                catch (NoSuchElementException err) {
                    modName = dim.method_29177().method_12836();
                }
                yield name + " (" + modName + ")";
            }
        };
    }

    public static class_2561 getDimensionName(class_5321<class_1937> dim) {
        Optional<class_2561> name = DimensionNameCallback.EVENT.invoker().getName(dim);
        if (name.isPresent())
            return name.get();

        class_2960 id = dim.method_29177();
        // The key joins the id's method_12836 and method_12832 parts after "dimension.", and
        // getFallbackDimensionName supplies the fallback text.
        return class_2561.method_48321("dimension." + id.method_12836() + "." + id.method_12832(), getFallbackDimensionName(dim));
    }

    public static class_2561 getDimensionDescription(class_5321<class_1937> dim) {
        // This asks the description callback, through its getName hook. The key is the name key
        // plus ".desc", with "???" as the fallback.
        Optional<class_2561> description = DimensionDescriptionCallback.EVENT.invoker().getName(dim);
        if (description.isPresent())
            return description.get();

        class_2960 id = dim.method_29177();
        return class_2561.method_48321("dimension." + id.method_12836() + "." + id.method_12832() + ".desc", "???");
    }

    /**
     * Returns the first outside target that passes isValid. With no outside from the callback it
     * returns the target it was given, which after recursion is the last target reached. Example:
     * if A leads to B and B leads to A, both invalid, the call for B finds A in visited and
     * returns A even though A fails isValid.
     */
    private static TARDISTarget getOutsideTarget(MinecraftServer server, TARDISTarget target, Predicate<TARDISTarget> isValid, PSet<TARDISTarget> visited) {
        var outside = GetOutsideTargetCallback.EVENT.invoker().getOutsideDimension(server, target);
        if (outside.isPresent() && !isValid.test(outside.get())) {
            // safety mechanism to prevent infinitely recursing getOutsideTarget()
            // visited grows with every recursive call, so the recursion depth is limited to about 1000.
            if (visited.size() > 1000 || visited.contains(outside.get())) {
                return outside.get();
            }
            // plus returns a new set and leaves the caller's visited unchanged; the current target
            // is recorded so that the next level can detect a return to it.
            return getOutsideTarget(server, outside.get(), isValid, visited.plus(target));
        }
        return outside.orElse(target);
    }

    public static TARDISTarget getOutsideTarget(MinecraftServer server, TARDISTarget target, Predicate<TARDISTarget> isValid) {
        return getOutsideTarget(server, target, isValid, HashTreePSet.empty());
    }

    public static Stream<class_3218> streamAllLevels(MinecraftServer server) {
        // Passing false makes the stream sequential.
        return StreamSupport.stream(server.method_3738().spliterator(), false);
    }
}
