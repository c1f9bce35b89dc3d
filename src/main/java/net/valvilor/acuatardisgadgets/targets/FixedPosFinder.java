/*
 * Holds a fixed set of named targets decoded from "target", given either as one entry or as a set,
 * and adds each of them unchanged, whatever the context. The tooltip lists every target in three
 * lines: its name, its dimension name and its position text.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Set;

import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public record FixedPosFinder(Set<NamedTARDISTarget> pos) implements TargetFinder {
	
	public static final MapCodec<FixedPosFinder> CODEC = RecordCodecBuilder.mapCodec(i ->
        i.group(
        		NamedTARDISTarget.SET_OR_SINGLE_CODEC.fieldOf("target").forGetter(FixedPosFinder::pos)
        ).apply(i, FixedPosFinder::new)
 	);

	@Override
	public void addTargets(TargetContext ctx, Appender appender) {
		// Ignores ctx completely, so the same targets come out everywhere.
		pos.forEach(appender::addTarget);
	}
	
	@Override
	public MapCodec<? extends TargetFinder> getCodec() {
		return CODEC;
	}

	@Override
	public void appendHoverText(class_1799 stack, @Nullable class_1657 player, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
		TargetFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
		// Adds three tooltip lines per target, so a set of n targets adds 3n lines after the
		// default ones.
		for (NamedTARDISTarget target : pos) {
			tooltipComponents.add(target.name());
			tooltipComponents.add(target.target().getDimensionName());
			tooltipComponents.add(target.target().getPositionText(5));
		}
	}
}
