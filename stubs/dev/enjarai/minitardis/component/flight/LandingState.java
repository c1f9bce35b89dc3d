// Stand-in for the Mini TARDIS mod: LandingState (180 ticks of landing at the destination).
package dev.enjarai.minitardis.component.flight;

import dev.enjarai.minitardis.component.Tardis;
import net.minecraft.class_2960;

public class LandingState implements FlightState {
    public static final class_2960 ID = new class_2960("mini_tardis", "landing");
    protected int ticksPassed;

    public LandingState() { }
    public LandingState(int ticksPassed) { this.ticksPassed = ticksPassed; }

    @Override
    public FlightState tick(Tardis tardis) {
        if (++ticksPassed % 2 == 0) tardis.addFuel(-1);
        if (ticksPassed < 180) return this;
        tardis.land();
        return new LandedState();
    }

    @Override
    public class_2960 id() { return ID; }
}
