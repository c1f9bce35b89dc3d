// Stand-in for the Mini TARDIS mod: BootingUpState (40 ticks of start-up).
package dev.enjarai.minitardis.component.flight;

import dev.enjarai.minitardis.component.Tardis;
import net.minecraft.class_2960;

public class BootingUpState implements FlightState {
    public static final class_2960 ID = new class_2960("mini_tardis", "booting_up");
    protected int ticksPassed;

    public BootingUpState() { }
    public BootingUpState(int ticksPassed) { this.ticksPassed = ticksPassed; }

    @Override
    public FlightState tick(Tardis tardis) {
        return ++ticksPassed >= 40 ? new LandedState() : this;
    }

    @Override
    public class_2960 id() { return ID; }
}
