/*
 * Wraps a nested finder so that it reports through a LimitedAppender holding the target limit.
 * LimitedAppender answers, for each offered target, whether fewer than the limit have been
 * collected so far. Tooltips show this finder's own lines followed by the nested finder's lines.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_5699;

import org.jetbrains.annotations.Nullable;

/**
 * <p>Targets -> Targets</p>
 * Limits the number of targets before. The provided finder **should** stop running if the limit has been reached.
 */
public record LimitedTargetsFinder(TargetFinder term, int maxTargets) implements TargetFinder {
	
	public static final MapCodec<LimitedTargetsFinder> CODEC = RecordCodecBuilder.mapCodec(i ->
        i.group(
        		class_5699.method_39240(() -> TargetFinder.REGISTRY_CODEC).fieldOf("term").forGetter(LimitedTargetsFinder::term),
        		Codec.INT.fieldOf("max_targets").forGetter(LimitedTargetsFinder::maxTargets)
        ).apply(i, LimitedTargetsFinder::new)
 	);
	
	@Override
	public void addTargets(TargetContext ctx, Appender appender) {
		// A new limited appender is created on every call, so the count restarts for each search.
		term.addTargets(ctx, new LimitedAppender(appender, maxTargets));
	}
	
	/**
	 * For example, with maxCount 3, canProceed is true while getTargets() holds 0, 1 or 2 targets
	 * and false once it holds 3. With 0 or a negative limit, it is never true.
	 */
	public static class LimitedAppender extends ConditionalWrappedAppender {
		
		private final int maxCount;
		
		protected LimitedAppender(Appender parent, int maxCount) {
			super(parent);
			this.maxCount = maxCount;
		}
		
		@Override
		public boolean canProceed(NamedTARDISTarget target) {
			// The offered target itself is not examined; only the current count matters.
			return getTargets().size() < maxCount;
		}
		
	}
	
	@Override
	public void appendHoverText(class_1799 stack, @Nullable class_1657 player, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
		TargetFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
		term.appendHoverText(stack, player, tooltipComponents, isAdvanced);
	}
	
	@Override
	public MapCodec<? extends TargetFinder> getCodec() {
		return CODEC;
	}

}
