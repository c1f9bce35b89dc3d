// Stand-in for the Doctor Who Mod: TardisSystemFlight, a flight to the destination after demat, spending fuel, ending in remat there.
package net.drgmes.dwm.common.tardis.systems;

import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.drgmes.dwm.setup.ModConfig;
import net.minecraft.class_2338;
import net.minecraft.class_2487;

public class TardisSystemFlight extends TardisSystem {
    private boolean flight;
    private int ticks;

    public TardisSystemFlight(TardisStateManager tardis) {
        super(tardis);
    }

    // Starting dematerializes a landed TARDIS first; stopping leaves it hovering in the vortex.
    public boolean setFlight(boolean flight) {
        if (flight == this.flight) return false;
        if (flight) {
            TardisSystemMaterialization mat = tardis.getSystem(TardisSystemMaterialization.class);
            if (!isEnabled() || tardis.isBroken() || mat.inRematProgress()
                    || mat.isMaterialized() && !mat.inDematProgress() && !mat.setMaterializationState(false)) return false;
            ticks = 0;
        }
        this.flight = flight;
        return true;
    }

    public boolean inProgress() {
        return flight && !tardis.getSystem(TardisSystemMaterialization.class).isMaterialized();
    }

    // Ticks from the current exterior place to the destination: 100, plus one per 8 blocks, plus 600 to change dimension.
    public int getFlightDuration() {
        class_2338 a = tardis.getCurrentExteriorPosition(), b = tardis.getDestinationExteriorPosition();
        double dx = a.method_10263() - b.method_10263(), dz = a.method_10260() - b.method_10260();
        return 100 + (int) (Math.sqrt(dx * dx + dz * dz) / 8) + (tardis.getCurrentExteriorDimension() == tardis.getDestinationExteriorDimension() ? 0 : 600);
    }

    @Override
    public void write(class_2487 nbt) {
        nbt.method_10556("flight", flight);
        nbt.method_10569("flight_ticks", ticks);
    }

    @Override
    public void read(class_2487 nbt) {
        flight = nbt.method_10577("flight");
        ticks = nbt.method_10550("flight_ticks");
    }

    @Override
    public void tick() {
        if (!inProgress()) return;
        ticks++;
        if (ticks % ModConfig.COMMON.tardisFuelConsumeTiming.get() == 0 && !tardis.consumeFuel()) {
            flight = false;
            tardis.setBroken(true);
        } else if (ticks >= Math.min(getFlightDuration(), ModConfig.COMMON.tardisMaxFlightTime.get())) {
            flight = false;
            tardis.arrive();
            tardis.getSystem(TardisSystemMaterialization.class).setMaterializationState(true);
        }
    }
}
