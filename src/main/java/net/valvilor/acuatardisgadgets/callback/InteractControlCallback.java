/*
 * Prioritised event fired when a control is interacted with. The control is described by a
 * ControlReference: its event source, a set of string tags and an id. Listeners are asked in
 * stream order, and the first result other than class_1269.field_5811 wins. If every listener
 * returns field_5811, or there are none, the result is field_5811. ControlTags holds the tag
 * strings that listeners can test against tags().
 */
package net.valvilor.acuatardisgadgets.callback;

import java.util.Set;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.util.EventSource;
import net.valvilor.acuatardisgadgets.util.EventWithPriority;
import net.valvilor.acuatardisgadgets.util.helpers.EventHelper;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public interface InteractControlCallback {
	/**
	 * Because map is lazy, findFirst stops calling listeners at the first result that differs from
	 * field_5811, so later listeners never see that interaction.
	 */
	EventWithPriority<InteractControlCallback> EVENT = EventHelper.createWithPriority((Stream<InteractControlCallback> events) -> (control, user, item) ->
			events.map(e -> e.interaction(control, user, item)).filter(x -> x != class_1269.field_5811).findFirst().orElse(class_1269.field_5811));
	
	class_1269 interaction(ControlReference control, EventSource user, class_1799 item);
	
	interface ControlReference {
		EventSource source();
		Set<String> tags();
		class_2960 id();
	}
	/**
	 * Plain record implementation whose generated accessors satisfy ControlReference.
	 */
	record ControlReferenceImpl(EventSource source, Set<String> tags, class_2960 id) implements ControlReference {}
	
	/**
	 * The tags are plain strings matched against ControlReference.tags(). Since tags() is a Set,
	 * one control can carry several of them at once.
	 */
	class ControlTags {
		public static final String THROTTLE = "throttle";
		public static final String HANDBRAKE = "handbrake";
		public static final String CONSOLE_GUI = "console_gui";
		
		/** Tags for the x, y, z and dimension controls */
		public static final String X = "x";
		public static final String Y = "y";
		public static final String Z = "z";
		public static final String DIMENSION = "dimension";
		
		public static final String POSITIVE = "positive";
		public static final String NEGATIVE = "negative";
		public static final String RANDOMIZER = "randomizer";
		public static final String DOOR = "door";
		public static final String DOOR_LOCK = "door_lock";
		public static final String SCREWDRIVER_SLOT = "screwdriver_slot";
		public static final String REFUELER = "refueler";
		public static final String FAST_RETURN = "fast_return";
		public static final String RESET_TO_CURRENT_POS = "reset_to_current_pos";
		public static final String INCREMENT = "increment";
		public static final String ROTATION = "rotation";
		public static final String CURRENT_POS_INFO = "current_pos_info";
		public static final String DESTINATION_POS_INFO = "destination_pos_info";
		public static final String POWER = "power";
	}
}
