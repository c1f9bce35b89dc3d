/*
 * Looks up names, descriptions and outside targets for dimensions through registered callbacks,
 * falling back to defaults when a callback gives nothing. The name and description lookups build a
 * component from a key made of the dimension id's parts. The outside-target lookup follows the
 * callback from target to target until it reaches one the predicate accepts, a repeat, or a depth
 * limit. streamAllLevels turns the server's level collection into a Stream.
 */
package net.valvilor.acuatardisgadgets.util;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.valvilor.acuatardisgadgets.callback.DimensionDescriptionCallback;
import net.valvilor.acuatardisgadgets.callback.DimensionNameCallback;
import net.valvilor.acuatardisgadgets.callback.GetOutsideTargetCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.pcollections.HashTreePSet;
import org.pcollections.PSet;

public class DimensionHelper {
    /**
     * A present callback result wins; otherwise the key is "dimension." plus the id's two parts
     * joined by dots, with id.toString() as the second argument.
     */
    public static Component getDimensionName(ResourceKey<Level> dim) {
        Optional<Component> name = DimensionNameCallback.EVENT.invoker().getName(dim);
        if (name.isPresent()) {
            return name.get();
        } else {
            ResourceLocation id = dim.m_135782_();
            return Component.m_264568_("dimension." + id.m_135827_() + "." + id.m_135815_(), id.toString());
        }
    }

    /**
     * Same as the name lookup, but with ".desc" appended to the key and "???" as the second
     * argument.
     */
    public static Component getDimensionDescription(ResourceKey<Level> dim) {
        Optional<Component> name = DimensionDescriptionCallback.EVENT.invoker().getName(dim);
        if (name.isPresent()) {
            return name.get();
        } else {
            ResourceLocation id = dim.m_135782_();
            return Component.m_264568_("dimension." + id.m_135827_() + "." + id.m_135815_() + ".desc", "???");
        }
    }
    
    /**
     * Returns the callback's target when it passes isValid, and the input target when the callback
     * gives none. Otherwise it recurses on the callback's target with the current one added to
     * visited; plus builds a new persistent set, so each recursion level sees its own history.
     */
    private static TARDISTarget getOutsideTarget(
        MinecraftServer server, TARDISTarget target, 
        Predicate<TARDISTarget> isValid, PSet<TARDISTarget> visited
    ) {
        var outside = GetOutsideTargetCallback.EVENT.invoker().getOutsideDimension(server, target);
        if (outside.isPresent() && !isValid.test(outside.get())) {
            // stop following the chain when it loops or gets too deep
            if (visited.size() > 1000 || visited.contains(outside.get())) {
                return outside.get();
            } else {
                return getOutsideTarget(server, outside.get(), isValid, visited.plus(target));
            }
        }

        return outside.orElse(target);
    }

    public static TARDISTarget getOutsideTarget(MinecraftServer server, TARDISTarget target, Predicate<TARDISTarget> isValid) {
        return getOutsideTarget(server, target, isValid, HashTreePSet.empty());
    }

    public static Stream<ServerLevel> streamAllLevels(MinecraftServer server) {
        // false requests a sequential stream.
        return StreamSupport.stream(server.m_129785_().spliterator(), false);
    }
}
