/*
 * Combines several target finders into one by running each term in list order against the same
 * context and appender. Targets and errors from every term therefore accumulate together. Tooltip
 * lines follow the same order after the base text. Terms are encoded as a "terms" list decoded
 * through the finder registry codec, so a term can itself be a Union.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_5699;

import org.jetbrains.annotations.Nullable;

public record Union(List<TargetFinder> terms) implements TargetFinder {
    /**
     * The unchecked cast wraps the given list without copying it, so later changes to that list
     * show up in the union.
     */
    public static Union ofTerms(List<? extends TargetFinder> terms) {
        return new Union((List<TargetFinder>) terms);
    }

    public static final MapCodec<Union> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    class_5699.method_39240(() -> TargetFinder.REGISTRY_CODEC).listOf().fieldOf("terms").forGetter(Union::terms)
            ).apply(instance, Union::new)
    );

    @Override
    public void addTargets(TargetContext ctx, Appender appender) {
        // An empty list adds nothing, neither targets nor errors.
        terms.forEach(term -> term.addTargets(ctx, appender));
    }

    @Override
    public void appendHoverText(class_1799 stack, @Nullable class_1657 player, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
        TargetFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
        for(var term : terms) {
            term.appendHoverText(stack, player, tooltipComponents, isAdvanced);
        }
    }

    @Override
    public MapCodec<? extends TargetFinder> getCodec() {
        return CODEC;
    }
}
