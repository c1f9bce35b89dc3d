// Stand-in for Tardis Refined: TRControlRegistry, the console controls.
package whocraft.tardis_refined.registry;

import java.util.function.Supplier;
import whocraft.tardis_refined.common.tardis.control.Control;
import whocraft.tardis_refined.common.tardis.control.flight.*;
import whocraft.tardis_refined.common.tardis.control.ship.MonitorControl;
import whocraft.tardis_refined.common.tardis.control.ship.ToggleDoorControl;

public class TRControlRegistry {
    public static final Supplier<Control> GENERIC_NO_SHOW = of(new Control("generic_no_show")), MONITOR = of(new MonitorControl("monitor")),
            THROTTLE = of(new ThrottleControl("throttle")), HANDBRAKE = of(new HandbrakeControl("handbrake")), RANDOM = of(new RandomControl("random")),
            X = of(new CoordinateControl(CoordinateButton.X)), Y = of(new CoordinateControl(CoordinateButton.Y)), Z = of(new CoordinateControl(CoordinateButton.Z)),
            INCREMENT = of(new IncrementControl("increment")), ROTATE = of(new RotationControl("rotate")), DIMENSION = of(new DimensionalControl("dimension")),
            FAST_RETURN = of(new FastReturnControl("fast_return")), FUEL = of(new FuelToggleControl("fuel")), READOUT = of(new ReadoutControl("readout")),
            DOOR_TOGGLE = of(new ToggleDoorControl("door_toggle"));

    /**
     * This stub registers nothing and each supplier returns one fixed Control, unlike Tardis
     * Refined, which registers controls through a deferred registry.
     */
    private static Supplier<Control> of(Control control) {
        return () -> control;
    }
}
