package net.valvilor.acuatardisgadgets.targets;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

/**
 * <p>Outside dimension + Outside pos -> Targets</p>
 * An outside dimension and an outside pos are passed as an outside context to a list of target contexts.
 * The outside context is used for finding outside dimensions and scaling the outside position, and {@code getParentFinder} supplies the finder that runs in each target context.
 */
public interface InDimensionFinder extends WithOtherContextFinder {
	
	Stream<class_5321<class_1937>> getDimensions(TargetFinder.TargetContext ctx, Appender appender);
	
	Optional<class_243> getPositionOverride(class_3218 dim);
	
	@Override
	default Stream<DimensionContext> getTargetContexts(TargetContext ctx, Appender appender) {
		// A missing outside position is treated as the origin.
		class_243 pos = ctx.outsidePos().orElse(class_243.field_1353);
		// Dimensions that the server does not have are dropped.
		return getDimensions(ctx, appender).map(dim -> ctx.server().method_3847(dim)).filter(Objects::nonNull).map(dim -> {
			Optional<class_243> posOverride = getPositionOverride(dim);
			if (posOverride.isPresent()) {
				return new DimensionContext(dim, posOverride.get());
			} else {
				// Only X and Z are scaled by the coordinate scale ratio between the two dimension
				// types; Y is kept. Without an outside world the factor is 1.
				double factor = ctx.outsideWorld().map(outside -> class_2874.method_31109(outside.method_8597(), dim.method_8597())).orElse(1d);
				if (factor != 1) {
					return new DimensionContext(dim, pos.method_18805(factor, 1, factor));
				} else {
					// factor == 1
					return new DimensionContext(dim, pos);
				}
			}
		});
	}
	
}
