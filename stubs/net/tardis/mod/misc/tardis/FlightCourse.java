// Stand-in for the TARDIS Mod: FlightCourse, the points a flight passes, starting where the TARDIS was when the first was added.
package net.tardis.mod.misc.tardis;

import java.util.ArrayList;
import java.util.List;
import net.tardis.mod.cap.level.TardisCap;
import net.tardis.mod.misc.SpaceTimeCoord;

public class FlightCourse {
    private final List<SpaceTimeCoord> points = new ArrayList<>();

    public FlightCourse addPoint(TardisCap tardis, SpaceTimeCoord point) {
        if (points.isEmpty()) points.add(tardis.getLocation());
        points.add(point);
        return this;
    }

    public float getTotalFlightDistance() {
        double d = 0;
        for (int i = 1; i < points.size(); i++) d += Math.sqrt(points.get(i - 1).getPos().method_10262(points.get(i).getPos()));
        return (float) d;
    }
}
