/*
 * Base for finders that need both an outside world and a starting position. addTargets checks the
 * world first and then the position, reports exactly one error if either is missing, and otherwise
 * passes both unwrapped to addLocalTargets. noResults gives implementations one shared not-found
 * error.
 */
package net.valvilor.acuatardisgadgets.targets;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/**
 * Finders in the same world with no additional context
 */
public interface LocalWorldFinder extends TargetFinder {
	
	/**
	 * The keys come from mod ids through method_42093 with "finder".
	 */
	public static final String NOT_IN_ANY_WORLD_TK = AcuaTARDISGadgets.getID("not_in_any_world").method_42093("finder");
	public static final String NO_STARTING_POS_TK = AcuaTARDISGadgets.getID("no_start_pos").method_42093("finder");
	public static final String NOT_FOUND_TK = AcuaTARDISGadgets.getID("not_found").method_42093("finder");
	
	@Override
	default void addTargets(TargetContext ctx, Appender appender) {
		// When both values are missing, only the missing-world error is added.
		if (ctx.outsideWorld().isEmpty()) {
			appender.addError(class_2561.method_43471(NOT_IN_ANY_WORLD_TK));
		} else if (ctx.outsidePos().isEmpty()) {
			appender.addError(class_2561.method_43471(NO_STARTING_POS_TK));
		} else {
			addLocalTargets(ctx, ctx.outsideWorld().get(), ctx.outsidePos().get(), appender);
		}
	}
	
	/**
	 * Adds an error rather than a target, so callers see "not found" among the errors.
	 */
	default void noResults(Appender appender) {
		appender.addError(class_2561.method_43471(NOT_FOUND_TK));
	}
	
	/**
	 * The parameters are guaranteed to be non-null.
	 */
	void addLocalTargets(TargetContext ctx, class_3218 outsideWorld, class_243 outsidePos, Appender appender);
	
}
