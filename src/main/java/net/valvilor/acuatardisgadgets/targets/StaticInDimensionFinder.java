/*
 * Pairs a wrapped finder with a fixed list of dimensions and an optional fixed position, and
 * answers the InDimensionFinder hooks straight from those fields. The codec reaches REGISTRY_CODEC
 * through a supplier, so it is read only when the codec runs, not during class initialisation. The
 * dimensions field accepts either one dimension or a list via listOrSingle. The tooltip chains the
 * interface default's lines with the wrapped term's own.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5699;

import org.jetbrains.annotations.Nullable;

public record StaticInDimensionFinder(
        TargetFinder term,
        List<class_5321<class_1937>> dimensions,
        Optional<class_243> positionOverride
) implements InDimensionFinder {

    public StaticInDimensionFinder {
        // The assert fires only when assertions are enabled; otherwise an empty list is accepted
        // and getDimensions yields an empty stream.
        assert !dimensions.isEmpty();
    }


    public static final MapCodec<StaticInDimensionFinder> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                class_5699.method_39240(() -> REGISTRY_CODEC).fieldOf("term").forGetter(StaticInDimensionFinder::term),
                class_5699.method_36973(AcuaCodecs.listOrSingle(class_1937.field_25178)).fieldOf("dimensions").forGetter(StaticInDimensionFinder::dimensions),
                class_243.field_38277.optionalFieldOf("position_override").forGetter(StaticInDimensionFinder::positionOverride))
            .apply(instance, StaticInDimensionFinder::new));

    @Override
    public TargetFinder getParentFinder(TargetContext ctx) {
        return term;
    }

    @Override
    public Stream<class_5321<class_1937>> getDimensions(TargetContext ctx, Appender appender) {
        return dimensions.stream();
    }

    /**
     * Returns the same override for every world; the dim argument is not consulted.
     */
    @Override
    public Optional<class_243> getPositionOverride(class_3218 dim) {
        return positionOverride;
    }

    @Override
    public void appendHoverText(class_1799 stack,
                                @Nullable class_1657 player,
                                List<class_2561> tooltipComponents,
                                class_1836 isAdvanced) {
        InDimensionFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
        // The term's lines follow the interface default's, so nested finders add their tooltip
        // lines in nesting order.
        term.appendHoverText(stack, player, tooltipComponents, isAdvanced);
    }

    @Override
    public MapCodec<? extends TargetFinder> getCodec() {
        return CODEC;
    }
}
