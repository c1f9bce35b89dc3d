// Stand-in for the Mini TARDIS mod: DriftingState (adrift until a destination is set).
package dev.enjarai.minitardis.component.flight;

import dev.enjarai.minitardis.component.Tardis;
import net.minecraft.class_2960;

public class DriftingState implements FlightState {
    public static final class_2960 ID = new class_2960("mini_tardis", "drifting");

    @Override
    public FlightState tick(Tardis tardis) {
        return tardis.getDestination().isPresent() ? new FlyingState() : this;
    }

    @Override
    public class_2960 id() { return ID; }
}
