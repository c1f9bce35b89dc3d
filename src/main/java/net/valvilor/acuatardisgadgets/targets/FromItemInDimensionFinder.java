/*
 * Runs a nested finder in dimensions whose keys are read from the item's NBT at
 * "dimension_nbt_path". Each tag found there is parsed as a dimension key, and parse problems are
 * reported as errors while partial results are still used. The optional position override is
 * applied the same way in every dimension. When the item has no tag, or the path fails, the
 * outside world's own dimension is used instead.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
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
import net.minecraft.class_2203;
import net.minecraft.class_243;
import net.minecraft.class_2509;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5699;

import org.jetbrains.annotations.Nullable;

/**
 * Outside dimension + Outside pos -> Targets
 */
public record FromItemInDimensionFinder(TargetFinder term, class_2203.class_2209 nbtPath, Optional<class_243> positionOverride) implements InDimensionFinder {
	
	/**
	 * "term" is decoded lazily through TargetFinder.REGISTRY_CODEC, which allows finders to nest
	 * recursively.
	 */
	public static final MapCodec<FromItemInDimensionFinder> CODEC = RecordCodecBuilder.mapCodec(i ->
        i.group(
        		class_5699.method_39240(() -> TargetFinder.REGISTRY_CODEC).fieldOf("term").forGetter(FromItemInDimensionFinder::term),
        		AcuaCodecs.NBT_PATH_CODEC.fieldOf("dimension_nbt_path").forGetter(FromItemInDimensionFinder::nbtPath),
        		class_243.field_38277.optionalFieldOf("position_override").forGetter(FromItemInDimensionFinder::positionOverride)
        ).apply(i, FromItemInDimensionFinder::new)
 	);
	
	@Override
	public TargetFinder getParentFinder(TargetContext ctx) {
		// The same nested finder runs in every dimension context.
		return term;
	}
	
	@Override
	public Stream<class_5321<class_1937>> getDimensions(TargetContext ctx, Appender appender) {
		if (ctx.item().method_7985()) {
			try {
				// If the item has a tag but the path matches nothing, this returns an empty stream
				// and does not fall back to the outside dimension.
				return nbtPath.method_9366(ctx.item().method_7969()).stream()
						.flatMap(tag -> class_1937.field_25178.parse(class_2509.field_11560, tag)
						.resultOrPartial(err -> appender.addError(class_2561.method_43470(err))).stream());
			} catch (CommandSyntaxException e) {
				// After a path syntax error the code falls through to the outside dimension as
				// well.
				appender.addError(class_2561.method_43470(e.getMessage()));
			}
		}
		return ctx.outsideWorld().map(class_3218::method_27983).stream();	 
	}
	
	@Override
	public Optional<class_243> getPositionOverride(class_3218 dim) {
		// Ignores the dimension, so one fixed position is used everywhere when the override is
		// set.
		return positionOverride;
	}
	
	@Override
	public void appendHoverText(class_1799 stack, @Nullable class_1657 player, List<class_2561> tooltipComponents,
			class_1836 isAdvanced) {
		InDimensionFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
		
		// Adds the nested finder's lines after this finder's own lines.
		term.appendHoverText(stack, player, tooltipComponents, isAdvanced);
 	}
	
	@Override
	public MapCodec<? extends TargetFinder> getCodec() {
		return CODEC;
	}

}
