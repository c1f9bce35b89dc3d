package net.valvilor.acuatardisgadgets.tardis;

import java.util.Comparator;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.DimensionHelper;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

/**
 * The core TARDIS interface.
 * Not meant to contain full functionality of a TARDIS, just enough to allow TARDIS-controlling items,
 * such as the Randomiser, to work properly
 */
public interface TARDIS {

	/**
	 * Translation keys. TARDIS_NO_ROUTE takes one argument, the dimension name, as used in
	 * canTakeOff.
	 */
	String TARDIS_NAME_BY_PLAYER_TK = AcuaTARDISGadgets.getID("name.player").method_42093("finder");
	String TARDIS_NAME_TK = AcuaTARDISGadgets.getID("name").method_42093("finder");
	String TARDIS_NOT_ENOUGH_FUEL_TK = AcuaTARDISGadgets.getID("name").method_42093("not_enough_fuel");
	String TARDIS_NO_ROUTE = AcuaTARDISGadgets.getID("name").method_42093("no_route_to");
	
	/**
	 * Gets every console in the TARDIS
	 * @return A stream of the consoles' positions
	 */
	Stream<class_2338> getConsolePositions();

	/**
	 * Gets the interior dimension of the TARDIS
	 * @return
	 */
	class_3218 getInteriorDimension();
	
	/**
	 * Gets every console in the TARDIS as TARDIS targets
	 * @return
	 */
	default Stream<TARDISTarget> getConsoles() {
		// Each console position becomes a target in the interior dimension, not in the exterior
		// one.
		return getConsolePositions().map(pos -> TARDISTarget.get(getInteriorDimension().method_27983(), class_243.method_24953(pos)));
	}
	
	/**
	 * Sets the destination of a TARDIS. This doesn't actually start a flight
	 * @param destination
	 * @return If the destination has successfully been set. This method may return false if the
	 * TARDIS won't accept any other destinations right now
	 */
	boolean setDestination(TARDISTarget destination);
	
	/**
	 * Convenience method for applying an operator to a TARDIS's destination
	 * If a TARDIS's destination is empty, it is assumed to be the current position
	 * @param target
	 * @return false if there is no position or the target is unchanged, otherwise same as {@link #setDestination(TARDISTarget)}
	 */
	default boolean updateDestination(UnaryOperator<TARDISTarget> update) {
		// Falls back to the exterior position only when there is no destination. Returns false
		// when both are empty.
		Optional<TARDISTarget> currentLocation = getDestination().or(() -> getExteriorPos());
		if (currentLocation.isEmpty()) {
			return false;
		}
		TARDISTarget newTarget = update.apply(currentLocation.get());
		// An unchanged target skips setDestination entirely. This relies on TARDISTarget.equals.
		if (newTarget.equals(currentLocation.get())) {
			return false;
		}
		return setDestination(newTarget);
	}
	
	/**
	 * Gets a comparator that compares two targets by their distance to the exterior position
	 * @return
	 */
	default Optional<Comparator<TARDISTarget>> getDistanceComparator() {
		// Empty when the exterior position is unknown.
		return getExteriorPos().map(pos -> TARDISTarget.compareDistanceTo(pos, this::isDimensionAccessible));
	}
	
	/**
	 * Starts a flight to the target
	 * @param target
	 * @param minigame 
	 */
	void startFlight(TARDISTarget target, boolean minigame);
	
	/**
	 * Check if the dimension can be changed when encoding
	 * @return
	 */
	boolean canChangeDimension();
	
	/**
	 * Checks if a dimension is accessible for the encoder/console.
	 * @param dimension
	 * @return
	 */
	boolean isDimensionAccessible(class_5321<class_1937> dimension);
	
	/**
	 * @return A target of the exterior's position, if the exterior exists
	 */
	Optional<TARDISTarget> getExteriorPos();
	
	/**
	 * A variant of {@link #getExteriorPos()} that is empty if the TARDIS exterior position is inaccessible
	 * @return
	 */
	default Optional<TARDISTarget> getExteriorPosIfLanded() {
		// In MID_FLIGHT or SUSPENDED_FLIGHT this is empty even when getExteriorPos has a value.
		return getState().isExteriorAccessible() ? getExteriorPos() : Optional.empty();
	}

	/**
	 * Gets the destination of a TARDIS. It may not be equal to the exterior position
	 * @return
	 */
	Optional<TARDISTarget> getDestination();
	
	/**
	 *  Gets the exterior dimension of a TARDIS. 
	 *  May be empty if the dimension is unavailable
	 */
	Optional<class_3218> getExteriorDimension();
	
	/**
	 * Checks if this TARDIS can be scanned from a position. Used for security checks
	 * @param world
	 * @param pos
	 * @param errorSender
	 * @return
	 */
	default boolean canScan(class_3218 world, class_2338 pos, Consumer<class_2561> errorSender) {
		// By default scanning is allowed from anywhere, and errorSender receives nothing.
		return true;
	}

	/**
	 * Gets the name of this TARDIS
	 * @return
	 */
	Optional<class_2561> getName();
	
	/**
	 * Gets the TARDIS reference
	 * @return
	 */
	TARDISReference getReference();

	/**
	 * Gets the current state of the TARDIS
	 */
	State getState();
	
	/**
	 * Gets the fuel percentage of the TARDIS
	 * @return
	 */
	double getFuelPercentage();
	
	/**
	 * Gets the required fuel to take off the TARDIS at the desired target without the minigame,
	 * 	starting from the current location
	 * @return
	 */
	double getFuelPercentageNeededForNoMinigame(TARDISTarget target);
	
	/**
	 * Checks if the TARDIS can take off to a target, based on the TARDIS state, the target dimension and the fuel percentage
	 * @return
	 */
	default boolean canTakeOff(Consumer<class_2561> reasonAcceptor, TARDISTarget target, boolean minigame) {
		// Checks run in order: state, then route, then fuel. Only the first failure's reason is
		// sent.
		if (!getState().canFly()) {
			reasonAcceptor.accept(getState().getMessage());
			return false;
		}
		// The current exterior dimension is always reachable, even when isDimensionAccessible
		// rejects it.
		if (!(isDimensionAccessible(target.dim()) || getExteriorDimension().filter(dim -> dim.method_27983() == target.dim()).isPresent())) {
			reasonAcceptor.accept(class_2561.method_43469(TARDIS_NO_ROUTE, DimensionHelper.getDimensionName(target.dim())));
			return false;
		}
		// The fuel check is skipped whenever minigame is true. Example: fuel 0.4 with 0.5 needed
		// fails only without the minigame.
		if (!minigame && getFuelPercentage() < this.getFuelPercentageNeededForNoMinigame(target)) {
			reasonAcceptor.accept(class_2561.method_43471(TARDIS_NOT_ENOUGH_FUEL_TK));
			return false;
		}
		return true;
	}

	/**
	 * Checks if the other TARDIS is the same TARDIS, because some systems allow multiple
	 * "connected" TARDIS to exist. This helps bypass that
	 * @param other
	 * @return
	 */
	boolean isSameTARDIS(TARDIS other);
	
	/**
	 * Gets the security manager of a TARDIS.
	 * See {@link TARDISSecurity#supportsSecurityManagerInterface()}
	 * @return
	 */
	default TARDISSecurity getSecurityManager() {
		// Goes through the per-server saved data, so it returns the dummy when the feature is off
		// or the TARDIS was never initialized.
		return DefaultTARDISSecurityManager.getForTARDIS(this);
	}
	
	//Stages for TARDIS flight
	enum State {
		/**
		 * The TARDIS is sitting idly
		 */
		IDLE(false, true),
		/**
		 * The TARDIS is starting to take off
		 */
		TAKEOFF(false, false),
		/**
		 * The TARDIS is starting to land
		 */
		LANDING(false, false),
		/**
		 * The midpoint of a TARDIS flight
		 */
		MID_FLIGHT(true, true),
		/**
		 * A suspended flight. The same as {@link #MID_FLIGHT} but it is not receiving
		 * external temporal energy to be always in flight.
		 */
		SUSPENDED_FLIGHT(true, true),
		/**
		 * The TARDIS is powered down
		 */
		POWERED_DOWN(false, false),
		/**
		 * The TARDIS is broken
		 */
		BROKEN(false, false),
		/**
		 * The TARDIS is redecorating
		 */
		REDECORATING(false, false),
		/**
		 * The TARDIS's position has effectively traveled to the real world, and the data is now invalid
		 */
		REAL_WORLD_FLIGHT(false, false);
		
		/**
		 * Is the TARDIS in the time vortex in this state?
		 */
		private final boolean inTimeVortex;
		/**
		 * Can this TARDIS travel to a destination in this state?
		 */
		private final boolean canFly;
		
		/**
		 * A small message about the state to help the user understand why the TARDIS is in that mode
		 */
		private final class_2561 message;
		
		/**
		 * Arguments are (inTimeVortex, canFly). Only IDLE, MID_FLIGHT and SUSPENDED_FLIGHT can
		 * fly.
		 */
		private State(boolean inTimeVortex, boolean canFly) {
			this.inTimeVortex = inTimeVortex;
			this.canFly = canFly;
			// The message is built once per constant. Renaming a constant changes its translation
			// key.
			message = class_2561.method_43471(getTK());
		}
		
		/**
		 * Is the TARDIS in the time vortex in this state?
		 * @return
		 */
		public boolean isInTimeVortex() {
			return inTimeVortex;
		}
		
		public boolean isExteriorAccessible() {
			return !inTimeVortex;
		}
		
		public boolean canFly() {
			return canFly;
		}

		public String getTK() {
			// Locale.ROOT keeps keys independent of the default locale. MID_FLIGHT becomes
			// mid_flight.
			return AcuaTARDISGadgets.getID(name().toLowerCase(Locale.ROOT)).method_42093("state");
		}
		
		public class_2561 getMessage() {
			return message;
		}
	}
}
