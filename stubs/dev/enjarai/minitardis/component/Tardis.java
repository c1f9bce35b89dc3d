// Stand-in for the Mini TARDIS mod: Tardis, one TARDIS: where it is (landed, or only its world in flight), destination, flight state, fuel, console
// and interior world, and its saved form.
package dev.enjarai.minitardis.component;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import dev.enjarai.minitardis.block.ModBlocks;
import dev.enjarai.minitardis.component.flight.FlightState;
import dev.enjarai.minitardis.component.flight.LandedState;
import dev.enjarai.minitardis.component.flight.TakingOffState;
import dev.enjarai.minitardis.component.screen.app.DimensionsApp;
import dev.enjarai.minitardis.component.screen.app.ScreenAppTypes;
import java.io.File;
import java.util.List;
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

    // Made again from its saved form (see write), with its interior; one in flight is over its world.
    @SuppressWarnings("unchecked")
    static Tardis read(MinecraftServer server, class_2487 nbt) {
        class_5321<class_1937> world = world(nbt.method_10558("world"));
        Tardis tardis = new Tardis(UUID.fromString(nbt.method_10558("uuid")), server, nbt.method_10545("location") ? location(nbt.method_10562("location")) : new TardisLocation(world, class_2338.field_10980, class_2350.field_11043));
        if (!nbt.method_10545("location")) tardis.setCurrentLocation(new PartialTardisLocation(world));
        if (nbt.method_10545("destination")) tardis.destination = location(nbt.method_10562("destination"));
        tardis.state = ((Codec<FlightState>) FlightState.ALL.get(new class_2960(nbt.method_10558("state")))).parse(class_2509.field_11560, nbt.method_10580("state_data")).result().orElseThrow();
        tardis.fuel = nbt.method_10550("fuel");
        tardis.controls.energyConduits = nbt.method_10577("energy_conduits");
        tardis.controls.refueling = nbt.method_10577("refueling");
        tardis.controls.setDestinationLocked(nbt.method_10577("destination_locked"), true);
        List<class_5321<class_1937>> dimensions = ((DimensionsApp) tardis.controls.apps.get(ScreenAppTypes.DIMENSIONS)).accessibleDimensions;
        dimensions.clear();
        nbt.method_10554("dimensions", 8).forEach(d -> dimensions.add(world(d.method_10714())));
        return tardis;
    }

    @SuppressWarnings("unchecked")
    class_2487 write() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("uuid", uuid.toString());
        nbt.method_10582("world", getExteriorWorldKey().method_29177().toString());
        getCurrentLandedLocation().ifPresent(l -> nbt.method_10566("location", location(l)));
        if (destination != null) nbt.method_10566("destination", location(destination));
        nbt.method_10582("state", state.id().toString());
        nbt.method_10566("state_data", ((Codec<FlightState>) FlightState.ALL.get(state.id())).encodeStart(class_2509.field_11560, state).result().orElseThrow());
        nbt.method_10569("fuel", fuel);
        nbt.method_10556("energy_conduits", controls.energyConduits);
        nbt.method_10556("refueling", controls.refueling);
        nbt.method_10556("destination_locked", controls.isDestinationLocked());
        class_2499 dimensions = new class_2499();
        ((DimensionsApp) controls.apps.get(ScreenAppTypes.DIMENSIONS)).accessibleDimensions.forEach(d -> dimensions.add(class_2519.method_23256(d.method_29177().toString())));
        nbt.method_10566("dimensions", dimensions);
        return nbt;
    }

    private static class_2487 location(TardisLocation location) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("world", location.worldKey().method_29177().toString());
        nbt.method_10544("pos", location.pos().method_10063());
        nbt.method_10582("facing", location.facing().method_10151());
        return nbt;
    }

    private static TardisLocation location(class_2487 nbt) {
        return new TardisLocation(world(nbt.method_10558("world")), class_2338.method_10092(nbt.method_10537("pos")), class_2350.method_10168(nbt.method_10558("facing")));
    }

    private static class_5321<class_1937> world(String id) {
        return class_5321.method_29179(class_7924.field_41223, new class_2960(id));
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
