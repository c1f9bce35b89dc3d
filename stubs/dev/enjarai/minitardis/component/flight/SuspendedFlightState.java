// Stand-in for the Mini TARDIS mod: SuspendedFlightState (held in flight while the energy conduits are off).
package dev.enjarai.minitardis.component.flight;

import dev.enjarai.minitardis.component.Tardis;
import net.minecraft.class_2960;

public class SuspendedFlightState implements FlightState {
    public static final class_2960 ID = new class_2960("mini_tardis", "suspended_flight");

    @Override
    public FlightState tick(Tardis tardis) {
        return tardis.getControls().energyConduits ? new FlyingState() : this;
    }

    @Override
    public class_2960 id() { return ID; }
}
