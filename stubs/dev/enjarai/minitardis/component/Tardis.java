// Stand-in for the Mini TARDIS mod: Tardis, one TARDIS: where it is (landed, or only its world in flight), destination, flight state, fuel, console and interior world.
package dev.enjarai.minitardis.component;

import com.mojang.datafixers.util.Either;
import dev.enjarai.minitardis.block.ModBlocks;
import dev.enjarai.minitardis.component.flight.FlightState;
import dev.enjarai.minitardis.component.flight.LandedState;
import dev.enjarai.minitardis.component.flight.TakingOffState;
import dev.enjarai.minitardis.component.screen.app.DimensionsApp;
import dev.enjarai.minitardis.component.screen.app.ScreenAppTypes;
import java.io.File;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Tardis {
    private static final class_2874 INTERIOR_TYPE = class_2874.of("mini_tardis:interior", 1, 0, 256);
    private final UUID uuid;
    private final MinecraftServer server;
    private final class_3218 interiorWorld;
    private final class_2338 interiorCenter = new class_2338(0, 64, 0);
    private final TardisControl controls = new TardisControl(this);
    private Either<TardisLocation, PartialTardisLocation> currentLocation;
    private TardisLocation destination;
    private FlightState state = new LandedState();
    private int fuel = 1000;

    // Landed at location; makes the interior world with the console blocks around its center, the dimensions app installed.
    Tardis(UUID uuid, MinecraftServer server, TardisLocation location) {
        this.uuid = uuid;
        this.server = server;
        currentLocation = Either.left(location);
        interiorWorld = server.addWorld(class_5321.method_29179(class_7924.field_41223, new class_2960("mini_tardis", "tardis/" + uuid)),
                INTERIOR_TYPE, (s, k, t, b, d) -> new Interior(this, s, k, t, b, d), "plains");
        ModComponents.TARDIS_REFERENCE.get(interiorWorld).tardis = this;
        controls.installApp(ScreenAppTypes.DIMENSIONS);
        ((DimensionsApp) controls.apps.get(ScreenAppTypes.DIMENSIONS)).accessibleDimensions.add(location.worldKey());
        class_2248[] north = {ModBlocks.CONSOLE_SCREEN, ModBlocks.HANDBRAKE, ModBlocks.POWER_COUPLING, ModBlocks.RESET_DESTINATION_BUTTON,
                ModBlocks.COORDINATE_SCALE_SELECTOR, ModBlocks.ROTATION_SELECTOR, ModBlocks.REFUEL_TOGGLE, ModBlocks.NUDGE_DESTINATION_BUTTON_1};
        for (int i = 0; i < north.length; i++) put(interiorCenter.method_10069(i - 4, 0, -2), north[i], class_2350.field_11043);
        put(interiorCenter.method_10069(2, 0, 0), ModBlocks.NUDGE_DESTINATION_BUTTON_2, class_2350.field_11034);
        put(interiorCenter.method_10069(-2, 0, 0), ModBlocks.WALL_SCREEN, class_2350.field_11039);
        put(interiorCenter.method_10069(0, 0, 2), ModBlocks.VERTICAL_NUDGE_DESTINATION_BUTTON, class_2350.field_11035);
        put(interiorCenter.method_10069(0, 0, 3), ModBlocks.STATE_COMPARATOR, class_2350.field_11035);
    }

    private void put(class_2338 pos, class_2248 block, class_2350 facing) {
        interiorWorld.method_8652(pos, block.method_9564().method_11657(class_2383.field_11177, facing), 3);
    }

    public UUID uuid() { return uuid; }
    public MinecraftServer getServer() { return server; }
    public class_3218 getInteriorWorld() { return interiorWorld; }
    public class_2338 getInteriorCenter() { return interiorCenter; }
    public TardisControl getControls() { return controls; }
    public FlightState getState() { return state; }
    public int getFuel() { return fuel; }
    public void addFuel(int amount) { fuel = Math.max(0, Math.min(1000, fuel + amount)); }

    public Either<TardisLocation, PartialTardisLocation> getCurrentLocation() { return currentLocation; }
    public Optional<TardisLocation> getCurrentLandedLocation() { return currentLocation.left(); }
    public void setCurrentLocation(PartialTardisLocation location) { currentLocation = Either.right(location); }
    public class_5321<class_1937> getExteriorWorldKey() { return currentLocation.map(TardisLocation::worldKey, PartialTardisLocation::worldKey); }

    public Optional<TardisLocation> getDestination() { return Optional.ofNullable(destination); }

    // Refused while the destination is locked (unless forced) or for a world the server does not have.
    public boolean setDestination(TardisLocation location, boolean force) {
        if (controls.isDestinationLocked() && !force || location != null && server.method_3847(location.worldKey()) == null) return false;
        destination = location;
        return true;
    }

    // Only a take-off of a known (codec-registered) kind, from landed, with energy, fuel and a destination, is taken.
    public boolean suggestStateTransition(FlightState next) {
        if (!FlightState.ALL.containsKey(next.id()) || !(next instanceof TakingOffState && state instanceof LandedState)
                || !controls.energyConduits || fuel == 0 || destination == null) return false;
        state = next;
        return true;
    }

    // Touches down at the destination; the world becomes reachable by the dimensions app and the destination unlocks.
    public void land() {
        currentLocation = Either.left(destination);
        controls.getScreenApp(ScreenAppTypes.DIMENSIONS).ifPresent(app -> {
            if (!((DimensionsApp) app).accessibleDimensions.contains(destination.worldKey())) ((DimensionsApp) app).accessibleDimensions.add(destination.worldKey());
        });
        controls.setDestinationLocked(false, true);
    }

    // The interior world; each of its ticks moves the flight on.
    static class Interior extends class_3218 {
        private final Tardis tardis;

        Interior(Tardis tardis, MinecraftServer server, class_5321<class_1937> key, class_2874 type, class_1966 biomes, File dir) {
            super(server, key, type, biomes, dir);
            this.tardis = tardis;
        }

        @Override
        public void tickWorld() {
            super.tickWorld();
            tardis.state = tardis.state.tick(tardis);
        }
    }
}
