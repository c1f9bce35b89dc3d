/*
 * Turns the held item's data into a single target or an error. When method_7985 is true,
 * method_43124 on the item's tag gives a position, and that position is named after the text key
 * of block field_23261. A null position gives the not_present error, and a false check gives
 * no_data. The finder keeps no state, so one shared instance is both the unit codec's value and
 * the result of getInstance.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.minecraft.class_1759;
import net.minecraft.class_2246;
import net.minecraft.class_2561;

public class LodestoneTargetFinder implements TargetFinder {
    private static final LodestoneTargetFinder INSTANCE = new LodestoneTargetFinder();
    public static final MapCodec<LodestoneTargetFinder> CODEC = MapCodec.unit(INSTANCE);

    public static LodestoneTargetFinder getInstance() {
        return INSTANCE;
    }
    private LodestoneTargetFinder() {
    }

    /**
     * Static fields initialise in text order, so CODEC must stay declared above these keys or
     * getTK would receive null.
     */
    public static final Supplier<String> NO_DATA_TK = TargetFinderRegistry.getTK(CODEC, "no_data");
    public static final Supplier<String> NOT_PRESENT = TargetFinderRegistry.getTK(CODEC, "not_present");

    @Override
    public void addTargets(TargetContext ctx, Appender appender) {
        if (ctx.item().method_7985()) {
            var target = class_1759.method_43124(ctx.item().method_7969());
            if (target == null) {
                appender.addError(class_2561.method_43471(NOT_PRESENT.get()));
            } else {
                appender.addTarget(NamedTARDISTarget.get(class_2561.method_43471(class_2246.field_23261
                        .method_9539()), target));
            }
        } else {
            appender.addError(class_2561.method_43471(NO_DATA_TK.get()));
        }
    }

    @Override
    public MapCodec<? extends TargetFinder> getCodec() {
        return CODEC;
    }
}
