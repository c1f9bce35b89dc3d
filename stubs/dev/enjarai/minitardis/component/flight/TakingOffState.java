// Stand-in for the Mini TARDIS mod: TakingOffState (200 ticks of take-off, then off the ground into flight, or drifting with no destination).
package dev.enjarai.minitardis.component.flight;

import dev.enjarai.minitardis.component.PartialTardisLocation;
import dev.enjarai.minitardis.component.Tardis;
import net.minecraft.class_2960;

public class TakingOffState implements FlightState {
    public static final class_2960 ID = new class_2960("mini_tardis", "taking_off");
    protected int ticksPassed;

    public TakingOffState() { }
    public TakingOffState(int ticksPassed) { this.ticksPassed = ticksPassed; }

    @Override
    public FlightState tick(Tardis tardis) {
        if (++ticksPassed % 2 == 0) tardis.addFuel(-1);
        if (ticksPassed < 200) return this;
        tardis.setCurrentLocation(new PartialTardisLocation(tardis.getExteriorWorldKey()));
        return getNextState(tardis);
    }

    public FlightState getNextState(Tardis tardis) {
        return tardis.getDestination().isPresent() ? new FlyingState() : new DriftingState();
    }

    @Override
    public class_2960 id() { return ID; }
}
