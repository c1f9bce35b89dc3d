/*
 * Offers the player's last death position as a single target with a fixed translated name, or adds
 * an error when no such position exists. One shared instance serves every use, so the codec stores
 * no fields and decodes to that instance.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

public class DeathPointFinder implements TargetFinder {
	/**
	 * The private constructor keeps this the only instance, and MapCodec.unit returns it on every
	 * decode.
	 */
	private static final DeathPointFinder INSTANCE = new DeathPointFinder();
	public static final MapCodec<DeathPointFinder> CODEC = MapCodec.unit(INSTANCE);

	public static DeathPointFinder getInstance() {
		return INSTANCE;
	}

	private DeathPointFinder() {
	}

	public static final Supplier<String> LAST_DEATH_TK = TargetFinderRegistry.getTK(CODEC, "last_death");
	public static final Supplier<String> NOT_DIED_YET_TK = TargetFinderRegistry.getTK(CODEC, "not_died_yet");

	@Override
	public void addTargets(TargetContext ctx, Appender appender) {
		// A context with no player and a player with no recorded death both take the error branch,
		// because flatMap yields an empty Optional in either case.
		ctx.player().flatMap(class_1657::method_43122)
				.ifPresentOrElse(deathPos ->
						appender.addTarget(NamedTARDISTarget.get(class_2561.method_43471(LAST_DEATH_TK.get()),
								deathPos)),
						() -> appender.addError(class_2561.method_43471(NOT_DIED_YET_TK.get())));
	}

	@Override
	public MapCodec<? extends TargetFinder> getCodec() {
		return CODEC;
	}
}
