// Stand-in for the Mini TARDIS mod: LandedState (landed; refuels while the refuel toggle is on; out of fuel it powers down).
package dev.enjarai.minitardis.component.flight;

import dev.enjarai.minitardis.component.Tardis;
import net.minecraft.class_2960;

public class LandedState implements FlightState {
    public static final class_2960 ID = new class_2960("mini_tardis", "landed");

    @Override
    public FlightState tick(Tardis tardis) {
        if (tardis.getControls().refueling) tardis.addFuel(1);
        return tardis.getFuel() == 0 ? new DisabledState() : this;
    }

    @Override
    public class_2960 id() { return ID; }
}
