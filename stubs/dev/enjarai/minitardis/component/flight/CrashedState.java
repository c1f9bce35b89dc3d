// Stand-in for the Mini TARDIS mod: CrashedState (wrecked after a crash).
package dev.enjarai.minitardis.component.flight;

import dev.enjarai.minitardis.component.Tardis;
import net.minecraft.class_2960;

public class CrashedState implements FlightState {
    public static final class_2960 ID = new class_2960("mini_tardis", "crashed");

    @Override
    public FlightState tick(Tardis tardis) {
        return this;
    }

    @Override
    public class_2960 id() { return ID; }
}
