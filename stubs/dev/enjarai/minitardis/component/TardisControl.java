// Stand-in for the Mini TARDIS mod: TardisControl, the console's switches (destination lock, energy conduits, refuelling) and installed screen apps.
package dev.enjarai.minitardis.component;

import dev.enjarai.minitardis.component.flight.LandedState;
import dev.enjarai.minitardis.component.screen.app.ScreenApp;
import dev.enjarai.minitardis.component.screen.app.ScreenAppType;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class TardisControl {
    private final Tardis tardis;
    private boolean destinationLocked;
    public boolean energyConduits, refueling;
    public final Map<ScreenAppType<?>, ScreenApp> apps = new ConcurrentHashMap<>();

    TardisControl(Tardis tardis) { this.tardis = tardis; }

    public boolean isDestinationLocked() { return destinationLocked; }

    // Unlocking needs the TARDIS landed unless forced.
    public boolean setDestinationLocked(boolean locked, boolean force) {
        if (!locked && !force && !(tardis.getState() instanceof LandedState)) return false;
        destinationLocked = locked;
        return true;
    }

    public void refuelToggle(boolean on) { refueling = on; }

    public void setEnergyConduits(boolean on) { energyConduits = on; }

    public Optional<ScreenApp> getScreenApp(ScreenAppType<?> type) { return Optional.ofNullable(apps.get(type)); }

    public void installApp(ScreenAppType<?> type) { apps.put(type, type.factory().get()); }
}
