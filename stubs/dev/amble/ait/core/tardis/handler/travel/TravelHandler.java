// Stand-in for the AIT mod: TravelHandler, a flight LANDED -> DEMAT -> FLIGHT -> MAT -> LANDED over server ticks, saved with its TARDIS.
package dev.amble.ait.core.tardis.handler.travel;

import dev.amble.ait.core.AITItems;
import dev.amble.ait.core.lock.LockedDimensionRegistry;
import dev.amble.ait.core.tardis.Tardis;
import dev.amble.ait.core.tardis.handler.FuelHandler;
import dev.amble.lib.data.CachedDirectedGlobalPos;
import java.util.Optional;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class TravelHandler extends TravelHandlerBase {
    public static final int DEMAT_TICKS = 10, MAT_TICKS = 10;
    private final Tardis tardis;
    private boolean autopilot;
    private int speed = 1, ticks, progress;

    public TravelHandler(Tardis tardis, CachedDirectedGlobalPos position) {
        super(position);
        this.tardis = tardis;
    }

    // Where it is, where it goes, its travel state and flight controls, in its TARDIS's saved form.
    public void write(class_2487 nbt) {
        nbt.method_10566("position", position.toNbt());
        nbt.method_10566("destination", destination.toNbt());
        nbt.method_10582("state", state.name());
        nbt.method_10556("autopilot", autopilot);
        nbt.method_10569("speed", speed);
        nbt.method_10569("ticks", ticks);
        nbt.method_10569("progress", progress);
    }

    public void read(MinecraftServer server, class_2487 nbt) {
        destination = CachedDirectedGlobalPos.fromNbt(server, nbt.method_10562("destination"));
        state = State.valueOf(nbt.method_10558("state"));
        autopilot = nbt.method_10577("autopilot");
        speed = nbt.method_10550("speed");
        ticks = nbt.method_10550("ticks");
        progress = nbt.method_10550("progress");
    }

    public boolean autopilot() { return autopilot; }
    public void autopilot(boolean on) { autopilot = on; }
    public int speed() { return speed; }
    public void speed(int speed) { this.speed = Math.max(0, Math.min(4, speed)); }
    public int instability() { return speed; }

    // Takes off when landed, powered, out of siege and growth, with fuel for it and an unlocked destination world.
    public Optional<TravelHandler> dematerialize() {
        class_3218 to = destination.getWorld();
        if (state != State.LANDED || !tardis.fuel().hasPower() || tardis.siege().isActive() || tardis.isGrowth() || to == null
                || !LockedDimensionRegistry.getInstance().isUnlocked(tardis, to) || tardis.fuel().getCurrentFuel() < 100.0 * instability() * DEMAT_TICKS)
            return Optional.empty();
        state = State.DEMAT;
        ticks = progress = 0;
        class_3218 at = position.getWorld();
        if (at != null && at.method_8320(position.getPos()).method_27852(AITItems.EXTERIOR)) at.method_8650(position.getPos(), false);
        return Optional.of(this);
    }

    // Ends the flight; false unless flying.
    public boolean rematerialize() {
        if (state != State.FLIGHT) return false;
        state = State.MAT;
        ticks = 0;
        return true;
    }

    public void tick() {
        FuelHandler fuel = tardis.fuel();
        ticks++;
        switch (state) {
            case DEMAT -> {
                fuel.setCurrentFuel(fuel.getCurrentFuel() - 100.0 * instability());
                if (ticks >= DEMAT_TICKS) { state = State.FLIGHT; ticks = 0; }
            }
            case FLIGHT -> {
                fuel.setCurrentFuel(fuel.getCurrentFuel() - FuelHandler.getPerTickFuelCost(this));
                progress += speed;
                if (autopilot && progress >= TravelUtil.getFlightDuration(position, destination) * 20) rematerialize();
            }
            case MAT -> {
                fuel.setCurrentFuel(fuel.getCurrentFuel() - 100.0 * instability());
                if (ticks >= MAT_TICKS) {
                    if (destination.getWorld() == null) destination = position;
                    position = destination;
                    state = State.LANDED;
                    position.getWorld().method_8652(position.getPos(), AITItems.EXTERIOR.method_9564(), 3);
                }
            }
            case LANDED -> { }
        }
    }
}
