// Stand-in for the Mini TARDIS mod: DisabledState (powered down; boots once it has fuel and energy).
package dev.enjarai.minitardis.component.flight;

import dev.enjarai.minitardis.component.Tardis;
import net.minecraft.class_2960;

public class DisabledState implements FlightState {
    public static final class_2960 ID = new class_2960("mini_tardis", "disabled");

    @Override
    public FlightState tick(Tardis tardis) {
        return tardis.getFuel() > 0 && tardis.getControls().energyConduits ? new BootingUpState() : this;
    }

    @Override
    public class_2960 id() { return ID; }
}
