/*
 * Registers two extra flight-state codecs in the Mini TARDIS flight-state registry by rewriting
 * the map built in FlightState's static initializer. The map produced there is passed through
 * addCodecs before it is stored in the ALL field, so ALL ends up holding the original entries plus
 * the two added ones.
 */
package net.valvilor.acuatardisgadgets.mixin.common.mini_tardis;

import com.google.common.collect.ImmutableMap;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.mojang.serialization.Codec;

import dev.enjarai.minitardis.component.flight.FlightState;

import java.util.Map;

import net.valvilor.acuatardisgadgets.compat.mini_tardis.MiniTARDIS;
import net.minecraft.class_2960;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Slice;

@Pseudo
@Mixin(FlightState.class)
public interface FlightStateMixin {

    /**
     * The slice ends at the PUTSTATIC to ALL, so ordinal 0 picks the first Map.ofEntries call
     * before that store, and its result is replaced by what addCodecs returns.
     */
    @ModifyExpressionValue(method = "<clinit>", at = @At(value = "INVOKE", target = "Ljava/util/Map;ofEntries([Ljava/util/Map$Entry;)Ljava/util/Map;", ordinal = 0), slice = @Slice(
            to = @At(value = "FIELD", target = "Ldev/enjarai/minitardis/component/flight/FlightState;ALL:Ljava/util/Map;", opcode = Opcodes.PUTSTATIC)))
    private static Map<class_2960, Codec<? extends FlightState>> addCodecs(Map<class_2960, Codec<? extends FlightState>> codecs) {
        // The builder keeps insertion order, with the original entries first and then the two new
        // ones; ImmutableMap.Builder throws at build() if either added ID already exists in the
        // original map, which would fail the static initializer.
        return ImmutableMap.<class_2960, Codec<? extends FlightState>>builder().putAll(codecs).put(MiniTARDIS.TakeOffWithoutMinigameState.ID, MiniTARDIS.TakeOffWithoutMinigameState.CODEC)
                .put(MiniTARDIS.SafeDrifting.ID, MiniTARDIS.SafeDrifting.CODEC).build();
    }

}
