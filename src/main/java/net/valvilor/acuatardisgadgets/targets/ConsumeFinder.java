/*
 * Wraps another target finder so that each target it offers costs something from the circuit's
 * item, taken either from stack size or, when applyDamage is set, as damage, in an amount drawn
 * from count. addTargets hands the term a DamagingAppender, whose canProceed runs the check on the
 * server thread, consumes the cost when the item can pay and reports whether the target may go
 * ahead, adding a not-enough error when it cannot. Consuming can also hand back a copy of an
 * optional remainder stack, to the player or as a dropped item, and play an optional sound.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5699;
import net.minecraft.class_6016;
import net.minecraft.class_6017;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public record ConsumeFinder(
		TargetFinder term,
		class_6017 count,
		boolean applyDamage,
		Optional<class_1799> useRemainderOverride,
		Optional<Sound> breakSound) implements TargetFinder {
	/**
	 * count defaults to class_6016.method_34998(1) and apply_damage to false; break_sound uses
	 * EASY_CODEC, so it can be written as a full sound object or as just a sound.
	 */
	public static final MapCodec<ConsumeFinder> CODEC =
			RecordCodecBuilder.mapCodec(instance -> instance.group(
					class_5699.method_39240(() -> TargetFinder.REGISTRY_CODEC)
							.fieldOf("term")
							.forGetter(ConsumeFinder::term),
					class_6017.field_33450.optionalFieldOf("count", class_6016.method_34998(1))
							.forGetter(ConsumeFinder::count),
					Codec.BOOL.optionalFieldOf("apply_damage", false)
							.forGetter(ConsumeFinder::applyDamage),
					class_1799.field_24671.optionalFieldOf("use_remainder_override")
							.forGetter(ConsumeFinder::useRemainderOverride),
					Sound.EASY_CODEC.optionalFieldOf("break_sound")
							.forGetter(ConsumeFinder::breakSound))
					.apply(instance, ConsumeFinder::new));

	public static final Supplier<String> NOT_ENOUGH_ITEMS_TK = TargetFinderRegistry.getTK(CODEC, "not_enough_items");
	public static final Supplier<String> NOT_ENOUGH_DURABILITY_TK = TargetFinderRegistry.getTK(CODEC, "not_enough_durability");

	@Override
	public void addTargets(TargetContext ctx, Appender appender) {
		this.term.addTargets(ctx, new DamagingAppender(appender, ctx));
	}

	/**
	 * It is an inner class, not static, so that it can read count, applyDamage and the other
	 * fields of the enclosing finder.
	 */
	public class DamagingAppender extends ConditionalWrappedAppender {
		private final TargetContext ctx;

		protected DamagingAppender(Appender parent, TargetContext ctx) {
			super(parent);
			this.ctx = ctx;
		}

		private boolean canProceedMainThread(NamedTARDISTarget target) {
			// A new amount is drawn for every target that is checked, so two targets can cost
			// different amounts.
			int determinedCount = count.method_35008(ctx.random());
			// The check and the consumption run in the same call on one thread, with nothing
			// between them that could change the item.
			if (isValid(ctx.item(), determinedCount)) {
				consume(ctx.item(), ctx.player(), ctx.interiorWorld(), ctx.circuitPos(), determinedCount);
				return true;
			} else {
				addError(class_2561.method_43471(
						applyDamage ? NOT_ENOUGH_DURABILITY_TK.get() : NOT_ENOUGH_ITEMS_TK.get()));
				return false;
			}
		}

		@Override
		public boolean canProceed(NamedTARDISTarget target) {
			// If method_18854 reports the current thread, the check runs directly; otherwise it is
			// handed to method_5385 and this thread blocks on join() until the result is back.
			if (ctx.server().method_18854()) return canProceedMainThread(target);
			else return ctx.server().method_5385(() -> canProceedMainThread(target)).join();
		}
	}

	private void consume(class_1799 item, Optional<class_3222> player, class_3218 level, class_2338 pos,
						 int determinedCount) {
		// A drawn amount of zero or less passes isValid and consumes nothing, so the target
		// proceeds for free.
		if (determinedCount <= 0) return;

		// null stands for "no remainder" in applyUseRemainder.
		class_1799 useRemainder = useRemainderOverride.orElse(null);

		// The stack size before consuming, which applyUseRemainder compares against to tell
		// whether anything was used.
		int originalCount = item.method_7947();
		if (applyDamage) {
			// With a player, the remainder is given from the lambda passed to the player-aware
			// damage call.
			player.ifPresentOrElse(p -> item.method_7956(determinedCount, p,
					i -> applyUseRemainder(item, useRemainder, originalCount, player, level, pos)),
				() -> {
					// Without a player, the remainder is given only when method_7963 holds and
					// method_7970 returns true, and the broken stack is then shrunk by one and its
					// damage set to 0.
					if (item.method_7963() && item.method_7970(determinedCount, level.field_9229, null)) {
						applyUseRemainder(item, useRemainder, originalCount, player, level, pos);
						item.method_7934(1);
						item.method_7974(0);
					}
				});
		} else {
			// Players for whom method_7337 is true keep their items; in that case the count is
			// unchanged, so applyUseRemainder gives nothing.
			if (player.isEmpty() || !player.get().method_7337()) {
				item.method_7934(determinedCount);
			}
			applyUseRemainder(item, useRemainder, originalCount, player, level, pos);
		}

		// The sound plays after every consumption with a positive amount, not only when an item
		// breaks.
		breakSound.ifPresent(sound ->
				level.method_8396(null, pos, sound.sound.comp_349(), class_3419.field_15245, sound.volume, sound.pitch));
	}

	/**
	 * The item goes straight to a player only if that player passes both state checks and
	 * method_19770 from pos is within class_3244.field_37280; otherwise applyUseRemainder drops it
	 * in the world.
	 */
	private boolean canGiveItemToPlayer(class_3222 player, class_2338 pos) {
		return !player.method_14239() && !player.method_31481() &&
				pos.method_19770(player.method_19538()) <= class_3244.field_37280;
	}

	private void applyUseRemainder(class_1799 item, class_1799 useRemainder, int oldCount,
								   Optional<class_3222> player, class_3218 level, class_2338 pos) {
		if (useRemainder != null) {
			// Only give the remainder if something was used up: the item's count changed, or, with
			// damage, it broke (called before the broken item shrinks).
			if (applyDamage || item.method_7947() != oldCount) {
				// Hands out the stack from method_7972 rather than the configured remainder object
				// itself.
				class_1799 toGive = useRemainder.method_7972();
				if (player.isPresent() && canGiveItemToPlayer(player.get(), pos)) {
					// When adding it to the inventory returns false, the player drops the item
					// instead.
					if (!player.get().method_7270(toGive)) {
						player.get().method_7328(toGive, false);
					}
				} else {
					// Without an eligible player, an item entity is spawned at the center of the
					// circuit position.
					class_243 center = pos.method_46558();
					level.method_8649(new class_1542(level,
							center.method_10216(), center.method_10214(), center.method_10215(),
							toGive));
				}
			}
		}
	}

	private boolean isValid(class_1799 item, int determinedCount) {
		if (this.applyDamage) {
			// Passes when method_7919() <= method_7936() - cost: with 95 and 100, a cost of 5
			// passes and a cost of 6 fails.
			return item.method_7919() <= item.method_7936() - determinedCount;
		} else {
			// A stack of 3 can pay a cost of 3 but not 4.
			return item.method_7947() >= determinedCount;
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

	/**
	 * Volume and pitch default to 1 in the full form, and the from factories also use 1 for both.
	 */
	public record Sound(class_6880<class_3414> sound, float volume, float pitch) {
		public static final Codec<Sound> CODEC;
		static
		{
			CODEC = RecordCodecBuilder.create(instance -> instance.group(
					class_3414.field_41699
							.fieldOf("sound")
							.forGetter(Sound::sound),
					Codec.FLOAT
							.optionalFieldOf("volume", 1F)
							.forGetter(Sound::volume),
					Codec.FLOAT
							.optionalFieldOf("pitch", 1F)
							.forGetter(Sound::pitch)
			).apply(instance, Sound::new));
		}

		public static Sound from(class_3414 sound) {
			// Looks the sound up in class_7923.field_41172 to get an entry, then uses the
			// defaults.
			return from(class_7923.field_41172.method_47983(sound));
		}

		public static Sound from(class_6880<class_3414> sound) {
			return new Sound(sound, 1F, 1F);
		}

		public static final Codec<Sound> EASY_CODEC = AcuaCodecs.withAlternative(CODEC, class_3414.field_41699, Sound::from);
	}
}
