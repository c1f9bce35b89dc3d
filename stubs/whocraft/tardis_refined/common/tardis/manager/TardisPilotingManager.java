// Stand-in for Tardis Refined: TardisPilotingManager, the handbrake, throttle, fuel and a flight (takeoff, vortex, landing) over server ticks, saved with its TARDIS.
package whocraft.tardis_refined.common.tardis.manager;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;
import whocraft.tardis_refined.common.blockentity.console.GlobalConsoleBlockEntity;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;

public class TardisPilotingManager {
    public static final int TAKEOFF_TICKS = 40, LANDING_TICKS = 40, RECOVERY_TICKS = 200;
    public static final double FUEL_PER_STAGE = 0.5;
    private final TardisLevelOperator operator;
    private TardisNavLocation current, target;
    private GlobalConsoleBlockEntity console;
    private boolean handbrake = true, inFlight, autoLand;
    private int throttle, takeoff, landing, recovery, travelled;
    private double fuel, maxFuel = 1000;

    public TardisPilotingManager(TardisLevelOperator operator, TardisNavLocation location) {
        this.operator = operator;
        current = location;
        target = location.copy();
        fuel = maxFuel;
    }

    // Its place, target, controls, flight and fuel in the save's data (see TardisLevelOperator.save).
    public class_2487 write() {
        class_2487 nbt = new class_2487();
        nbt.method_10566("location", current.write());
        nbt.method_10566("target", target.write());
        nbt.method_10556("handbrake", handbrake);
        nbt.method_10556("in_flight", inFlight);
        nbt.method_10556("auto_land", autoLand);
        nbt.method_10569("throttle", throttle);
        nbt.method_10569("takeoff", takeoff);
        nbt.method_10569("landing", landing);
        nbt.method_10569("recovery", recovery);
        nbt.method_10569("travelled", travelled);
        nbt.method_10549("fuel", fuel);
        return nbt;
    }

    public void read(MinecraftServer server, class_2487 nbt) {
        target = TardisNavLocation.read(server, nbt.method_10562("target"));
        handbrake = nbt.method_10577("handbrake");
        inFlight = nbt.method_10577("in_flight");
        autoLand = nbt.method_10577("auto_land");
        throttle = nbt.method_10550("throttle");
        takeoff = nbt.method_10550("takeoff");
        landing = nbt.method_10550("landing");
        recovery = nbt.method_10550("recovery");
        travelled = nbt.method_10550("travelled");
        fuel = nbt.method_10574("fuel");
    }

    public GlobalConsoleBlockEntity getCurrentConsole() {
        return console == null || console.method_11015() ? null : console;
    }

    public void setCurrentConsole(GlobalConsoleBlockEntity console) {
        this.console = console;
    }

    public TardisNavLocation getCurrentLocation() {
        return current;
    }

    public TardisNavLocation getTargetLocation() {
        return target;
    }

    public void setTargetPosition(class_2338 pos) {
        target.setPosition(pos);
    }

    // An unloaded (null) level leaves the target dimension as it was.
    public void setTargetDimension(class_3218 level) {
        if (level != null) target.setLevel(level);
    }

    public boolean isHandbrakeOn() {
        return handbrake;
    }

    // Pulling the handbrake in the vortex starts the landing.
    public void setHandbrakeOn(boolean on) {
        handbrake = on;
        if (on && inFlight && takeoff == 0 && landing == 0) landing = LANDING_TICKS;
    }

    public int getThrottleStage() {
        return throttle;
    }

    public float getFuelPercentage() {
        return (float) (fuel / maxFuel);
    }

    public double getMaximumFuel() {
        return maxFuel;
    }

    public void setFuel(double fuel) {
        this.fuel = Math.max(0, Math.min(maxFuel, fuel));
    }

    // Takes off when powered, landed, out of recovery, with the handbrake off and some fuel; autoLand lands on arrival.
    public boolean beginFlight(boolean autoLand) {
        if (handbrake || inFlight || recovery > 0 || fuel <= 0 || operator.getTardisState() < TardisLevelOperator.STATE_ACTIVE) return false;
        inFlight = true;
        this.autoLand = autoLand;
        takeoff = TAKEOFF_TICKS;
        travelled = 0;
        if (throttle == 0) throttle = 1;
        return true;
    }

    public boolean isInFlight() {
        return inFlight;
    }

    public boolean isTakingOff() {
        return inFlight && takeoff > 0;
    }

    public boolean isLanding() {
        return inFlight && landing > 0;
    }

    public boolean isInRecovery() {
        return recovery > 0;
    }

    // Vortex time needed: 20 ticks plus one per 16 blocks, 200 more to change dimension, covered at the throttle stage per tick.
    private int journeyLength() {
        class_2338 a = current.getPosition(), b = target.getPosition();
        double dx = a.method_10263() - b.method_10263(), dz = a.method_10260() - b.method_10260();
        return 20 + (int) (Math.sqrt(dx * dx + dz * dz) / 16) + (current.getLevel() == target.getLevel() ? 0 : 200);
    }

    public void tick() {
        if (recovery > 0) recovery--;
        if (!inFlight) return;
        if (takeoff > 0) takeoff--;
        else if (landing > 0) {
            if (--landing == 0) land();
        } else {
            fuel = Math.max(0, fuel - throttle * FUEL_PER_STAGE);
            travelled += throttle;
            if (fuel == 0) {
                land();
                recovery = RECOVERY_TICKS;
            } else if (autoLand && travelled >= journeyLength()) landing = LANDING_TICKS;
        }
    }

    private void land() {
        inFlight = false;
        landing = 0;
        current = target.copy();
        operator.getProgressionManager().discoverLevel(current.getDimensionKey());
    }
}
