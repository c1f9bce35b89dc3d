// Stand-in for the Mini TARDIS mod: FlyingState (flies 100 ticks, 200 to another dimension, then looks for a landing).
package dev.enjarai.minitardis.component.flight;

import dev.enjarai.minitardis.component.Tardis;
import net.minecraft.class_2960;

public class FlyingState implements FlightState {
    public static final class_2960 ID = new class_2960("mini_tardis", "flying");
    protected int ticksPassed;

    public FlyingState() { }
    public FlyingState(int ticksPassed) { this.ticksPassed = ticksPassed; }

    @Override
    public FlightState tick(Tardis tardis) {
        if (!tardis.getControls().energyConduits) return new SuspendedFlightState();
        if (tardis.getFuel() == 0) return new SearchingForLandingState(true, 32);
        if (tardis.getDestination().isEmpty()) return new DriftingState();
        if (++ticksPassed % 20 == 0) tardis.addFuel(-1);
        return ticksPassed >= (tardis.getExteriorWorldKey().equals(tardis.getDestination().get().worldKey()) ? 100 : 200)
                ? new SearchingForLandingState(false, 0) : this;
    }

    @Override
    public class_2960 id() { return ID; }
}
