// Stand-in for the Mini TARDIS mod: CrashingState (60 ticks of falling to the destination, then wrecked).
package dev.enjarai.minitardis.component.flight;

import dev.enjarai.minitardis.component.Tardis;
import net.minecraft.class_2960;

public class CrashingState implements FlightState {
    public static final class_2960 ID = new class_2960("mini_tardis", "crashing");
    protected int ticksPassed;

    public CrashingState() { }
    public CrashingState(int ticksPassed) { this.ticksPassed = ticksPassed; }

    @Override
    public FlightState tick(Tardis tardis) {
        if (++ticksPassed < 60) return this;
        tardis.land();
        return new CrashedState();
    }

    @Override
    public class_2960 id() { return ID; }
}
