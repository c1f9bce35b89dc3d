// Stand-in for the Mini TARDIS mod: SearchingForLandingState (picks the landing spot: the destination, off by up to errorDistance blocks).
package dev.enjarai.minitardis.component.flight;

import dev.enjarai.minitardis.component.PartialTardisLocation;
import dev.enjarai.minitardis.component.Tardis;
import dev.enjarai.minitardis.component.TardisLocation;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public class SearchingForLandingState implements FlightState {
    public static final class_2960 ID = new class_2960("mini_tardis", "searching_for_landing");
    final boolean crashing;
    final int errorDistance;

    public SearchingForLandingState(boolean crashing, int errorDistance) {
        this.crashing = crashing;
        this.errorDistance = errorDistance;
    }

    @Override
    public FlightState tick(Tardis tardis) {
        TardisLocation dest = tardis.getDestination().orElse(null);
        class_3218 world = dest == null ? null : tardis.getServer().method_3847(dest.worldKey());
        if (world == null) return new DriftingState();
        class_5819 random = world.method_8409();
        int range = 2 * errorDistance + 1;
        tardis.setCurrentLocation(new PartialTardisLocation(dest.worldKey()));
        tardis.setDestination(new TardisLocation(dest.worldKey(), dest.pos().method_10069(random.method_43048(range) - errorDistance, 0,
                random.method_43048(range) - errorDistance), dest.facing()), true);
        return crashing ? new CrashingState() : new LandingState();
    }

    @Override
    public class_2960 id() { return ID; }
}
