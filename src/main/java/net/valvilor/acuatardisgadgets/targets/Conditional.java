/*
 * Gates another target finder behind a loot condition tested against the current circuit.
 * addTargets builds loot parameters from the interior world: a vector made from the circuit
 * position, the context's item, and two lookups of the world at the circuit position, plus the
 * player when there is one. If the condition passes, the wrapped term adds its targets to the same
 * appender; otherwise only the optional error is added.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.minecraft.class_1657;
import net.minecraft.class_173;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1836;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_47;
import net.minecraft.class_5341;
import net.minecraft.class_5699;
import net.minecraft.class_8567;

import org.jetbrains.annotations.Nullable;

public record Conditional(
		TargetFinder term,
		class_5341 condition,
		Optional<class_2561> error) implements TargetFinder {
	public static final MapCodec<Conditional> CODEC;
	static {
		// The supplier delays reading TargetFinder.REGISTRY_CODEC until it is used, which lets a
		// finder contain other finders, including this type.
		CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
				class_5699.method_39240(() -> TargetFinder.REGISTRY_CODEC)
						.fieldOf("term").forGetter(Conditional::term),
				AcuaCodecs.LOOT_ITEM_CONDITION_CODEC.fieldOf("condition").forGetter(Conditional::condition),
				AcuaCodecs.COMPONENT_CODEC.optionalFieldOf("error")
						.forGetter(Conditional::error)
		).apply(instance, Conditional::new));
	}

	@Override
	public void addTargets(TargetContext ctx, Appender appender) {
		class_8567.class_8568 params = new class_8567.class_8568(ctx.interiorWorld())
				.method_51874(class_181.field_24424, class_243.method_24953(ctx.circuitPos()))
				.method_51874(class_181.field_1229, ctx.item())
				.method_51874(class_181.field_1224, ctx.interiorWorld().method_8320(ctx.circuitPos()))
				.method_51874(class_181.field_1228, ctx.interiorWorld().method_8321(ctx.circuitPos()));
		// The player entry is set only when the context has a player.
		ctx.player().ifPresent(p -> params.method_51874(class_181.field_1226, p));

		class_47 lootContext = new class_47.class_48(params
						.method_51875(class_173.field_1172))
						.method_309(null);

		if (condition.test(lootContext)) {
			term.addTargets(ctx, appender);
		} else {
			// With no error configured, a failed condition adds nothing to the appender.
			error.ifPresent(appender::addError);
		}
	}

	@Override
	public void appendHoverText(class_1799 stack, @Nullable class_1657 player, List<class_2561> tooltipComponents, class_1836 isAdvanced) {
		TargetFinder.super.appendHoverText(stack, player, tooltipComponents, isAdvanced);
		// The tooltip shows the wrapped finder's lines and nothing about the condition.
		term.appendHoverText(stack, player, tooltipComponents, isAdvanced);
	}

	@Override
	public MapCodec<? extends TargetFinder> getCodec() {
		return CODEC;
	}
}
