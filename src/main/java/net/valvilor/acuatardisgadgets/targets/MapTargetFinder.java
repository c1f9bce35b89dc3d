package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.MapCodec;

import java.util.Optional;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.mixin.common.AccessorMapState;
import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.minecraft.class_1806;
import net.minecraft.class_22;
import net.minecraft.class_2561;

/**
 * Stateless finder that turns the held map's decorations into targets in the map's dimension.
 */
public class MapTargetFinder implements TargetFinder {
    private static final MapTargetFinder INSTANCE = new MapTargetFinder();
    public static final MapCodec<MapTargetFinder> CODEC = MapCodec.unit(INSTANCE);

    public static MapTargetFinder getInstance() {
        return INSTANCE;
    }
    private MapTargetFinder() {
    }

    public static final Supplier<String> NO_DATA_TK = TargetFinderRegistry.getTK(CODEC, "no_data");

    @Override
    public void addTargets(TargetContext ctx, Appender appender) {
        var mapID = class_1806.method_8003(ctx.item());
        if (mapID != null) {
            class_22 map = class_1806.method_7997(mapID,ctx.interiorWorld());
            if (map != null) {
                for (var decoration :
                        ((AccessorMapState)map).getDecorations().entrySet()) {
                    // A decoration with no custom name falls back to its map key as literal text.
                    // The offsets, in half pixels, are scaled by the map's zoom (a pixel is
                    // 2^scale blocks), added to the map centre and shifted by half a block, so a
                    // decoration at 10 on a map of scale 1 centred on 64 gives 73.5.
                    appender.addTarget(NamedTARDISTarget.get(Optional.ofNullable(
                            decoration.getValue().method_88()).orElse(class_2561
                            .method_43470(decoration.getKey())), map.field_118,
                            decoration.getValue().method_90()*(1<<map.field_119)/2.0+map.field_116-0.5,
                            decoration.getValue().method_91()*(1<<map.field_119)/2.0+map.field_115-0.5));
                }
                // A map with no decorations still yields one target at the centre of the map's
                // block, for example 64 becomes 64.5, named after the item.
                if (((AccessorMapState)map).getDecorations().isEmpty()) {
                    appender.addTarget(NamedTARDISTarget.get(ctx.item().method_7964(), map.field_118,
                            map.field_116+0.5, map.field_115+0.5));
                }
                // Returning here keeps the no-data error for a missing id or missing map state
                // only.
                return;
            }
        }

        appender.addError(class_2561.method_43471(NO_DATA_TK.get()));
    }

    @Override
    public MapCodec<? extends TargetFinder> getCodec() {
        return CODEC;
    }
}
