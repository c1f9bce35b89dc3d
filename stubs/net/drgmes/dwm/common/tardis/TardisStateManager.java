// Stand-in for the Doctor Who Mod: TardisStateManager, a TARDIS (its world, owner, places, fuel, systems), the factory that makes one, and the
// TARDISes of the running server, kept in the save's data.
package net.drgmes.dwm.common.tardis;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.drgmes.dwm.DWM;
import net.drgmes.dwm.common.tardis.systems.*;
import net.drgmes.dwm.entities.tardis.consoleunit.controls.TardisConsoleControlEntity;
import net.drgmes.dwm.enums.TardisConsoleUnitControlRole;
import net.drgmes.dwm.items.tardis.keys.TardisKeyItem;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class TardisStateManager {
    public static final int FUEL_CAPACITY = 100, ENERGY_CAPACITY = 1000;
    public static final class_2338 CONSOLE_POS = new class_2338(0, 64, 0);
    private static final Map<class_3218, TardisStateManager> MANAGERS = new ConcurrentHashMap<>();
    private final class_3218 world;
    private final UUID owner;
    private final Map<Class<?>, TardisSystem> systems = new LinkedHashMap<>();
    private class_5321<class_1937> currentDimension, destinationDimension;
    private class_2338 currentPosition, destinationPosition;
    private class_2350 currentFacing, destinationFacing;
    private boolean broken;
    private int fuel = FUEL_CAPACITY, energy;

    private TardisStateManager(class_3218 world, UUID owner) {
        this.world = world;
        this.owner = owner;
        systems.put(TardisSystemMaterialization.class, new TardisSystemMaterialization(this));
        systems.put(TardisSystemFlight.class, new TardisSystemFlight(this));
        systems.put(TardisSystemConsoleRoom.class, new TardisSystemConsoleRoom(this));
    }

    public static Optional<TardisStateManager> get(class_3218 world) {
        return Optional.ofNullable(MANAGERS.get(world));
    }

    // A new TARDIS of owner landed at pos in exterior: its world, its exterior block, a console unit at CONSOLE_POS with a control per role.
    public static TardisStateManager create(class_3218 exterior, class_2338 pos, class_2350 facing, UUID owner) {
        TardisStateManager tardis = make(exterior.method_8503(), DWM.getIdentifier(UUID.randomUUID().toString()), owner);
        tardis.currentDimension = tardis.destinationDimension = exterior.method_27983();
        tardis.currentPosition = tardis.destinationPosition = pos;
        tardis.currentFacing = tardis.destinationFacing = facing;
        tardis.setExteriorPlaced(true);
        return tardis;
    }

    private static TardisStateManager make(MinecraftServer server, class_2960 id, UUID owner) {
        class_3218 world = server.addWorld(class_5321.method_29179(class_7924.field_41223, id), DWM.TARDIS_DIMENSION_TYPE, "plains");
        TardisStateManager tardis = new TardisStateManager(world, owner);
        MANAGERS.put(world, tardis);
        world.method_8652(CONSOLE_POS, DWM.TARDIS_CONSOLE_UNIT.method_9564(), 3);
        TardisConsoleUnitControlRole[] roles = TardisConsoleUnitControlRole.values();
        for (int i = 0; i < roles.length; i++) {
            TardisConsoleControlEntity control = new TardisConsoleControlEntity(world, roles[i]);
            double a = 2 * Math.PI * i / roles.length;
            control.method_5814(CONSOLE_POS.method_10263() + 0.5 + Math.cos(a), CONSOLE_POS.method_10264() + 1, CONSOLE_POS.method_10260() + 0.5 + Math.sin(a));
            world.method_8649(control);
        }
        return tardis;
    }

    // As a server starts, the TARDISes of its saved data come back, each with its world, console unit and controls.
    public static void load(MinecraftServer server) {
        Saved saved = server.method_30002().method_17983().method_20786(nbt -> new Saved(nbt.method_10554("tardises", 10)), "dwm_tardises");
        if (saved != null) for (class_2520 e : saved.tardises) {
            class_2487 nbt = (class_2487) e;
            TardisStateManager tardis = make(server, new class_2960(nbt.method_10558("id")), UUID.fromString(nbt.method_10558("owner")));
            tardis.currentDimension = world(nbt.method_10558("dimension"));
            tardis.currentPosition = class_2338.method_10092(nbt.method_10537("pos"));
            tardis.currentFacing = class_2350.method_10168(nbt.method_10558("facing"));
            tardis.destinationDimension = world(nbt.method_10558("destination_dimension"));
            tardis.destinationPosition = class_2338.method_10092(nbt.method_10537("destination_pos"));
            tardis.destinationFacing = class_2350.method_10168(nbt.method_10558("destination_facing"));
            tardis.broken = nbt.method_10577("broken");
            tardis.fuel = nbt.method_10550("fuel");
            tardis.energy = nbt.method_10550("energy");
            tardis.systems.values().forEach(system -> system.read(nbt));
        }
    }

    // As a server stops, its TARDISes go into its saved data and are forgotten.
    public static void save(MinecraftServer server) {
        Saved saved = new Saved(new class_2499());
        for (TardisStateManager tardis : MANAGERS.values()) {
            class_2487 nbt = new class_2487();
            nbt.method_10582("id", tardis.world.method_27983().method_29177().toString());
            nbt.method_10582("owner", tardis.owner.toString());
            nbt.method_10582("dimension", tardis.currentDimension.method_29177().toString());
            nbt.method_10544("pos", tardis.currentPosition.method_10063());
            nbt.method_10582("facing", tardis.currentFacing.method_10151());
            nbt.method_10582("destination_dimension", tardis.destinationDimension.method_29177().toString());
            nbt.method_10544("destination_pos", tardis.destinationPosition.method_10063());
            nbt.method_10582("destination_facing", tardis.destinationFacing.method_10151());
            nbt.method_10556("broken", tardis.broken);
            nbt.method_10569("fuel", tardis.fuel);
            nbt.method_10569("energy", tardis.energy);
            tardis.systems.values().forEach(system -> system.write(nbt));
            saved.tardises.add(nbt);
        }
        saved.method_80();
        server.method_30002().method_17983().method_17916("dwm_tardises", saved);
        MANAGERS.clear();
    }

    private static class_5321<class_1937> world(String id) {
        return class_5321.method_29179(class_7924.field_41223, new class_2960(id));
    }

    // The saved data: the TARDISes as the server last stopped with them.
    private static final class Saved extends class_18 {
        private final class_2499 tardises;

        Saved(class_2499 tardises) { this.tardises = tardises; }

        @Override
        public class_2487 method_75(class_2487 nbt) {
            nbt.method_10566("tardises", tardises);
            return nbt;
        }
    }

    public void tick() {
        systems.values().forEach(TardisSystem::tick);
    }

    public class_3218 getWorld() {
        return world;
    }

    public String getId() {
        return world.method_27983().method_29177().method_12832();
    }

    public UUID getOwner() {
        return owner;
    }

    public class_2338 getMainConsolePosition() {
        return CONSOLE_POS;
    }

    // The owner always; others (unless owning is required) when carrying this TARDIS's key: in hand, or anywhere if deep.
    public boolean checkAccess(class_1657 player, boolean deep, boolean owningRequired) {
        if (player.method_5667().equals(owner)) return true;
        if (owningRequired) return false;
        if (TardisKeyItem.isKeyFor(player.method_5998(class_1268.field_5808), getId()) || TardisKeyItem.isKeyFor(player.method_5998(class_1268.field_5810), getId())) return true;
        if (deep) for (int i = 0; i < player.method_31548().method_5439(); i++)
            if (TardisKeyItem.isKeyFor(player.method_31548().method_5438(i), getId())) return true;
        return false;
    }

    public boolean isSystemEnabled(Class<?> system) {
        return systems.get(system).isEnabled();
    }

    public <T> T getSystem(Class<T> system) {
        return system.cast(systems.get(system));
    }

    public boolean isBroken() {
        return broken;
    }

    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    public int getFuelAmount() {
        return fuel;
    }

    public int getFuelCapacity() {
        return FUEL_CAPACITY;
    }

    public void setFuelAmount(int fuel) {
        this.fuel = Math.max(0, Math.min(FUEL_CAPACITY, fuel));
    }

    public int getEnergyAmount() {
        return energy;
    }

    public int getEnergyCapacity() {
        return ENERGY_CAPACITY;
    }

    public void setEnergyAmount(int energy) {
        this.energy = Math.max(0, Math.min(ENERGY_CAPACITY, energy));
    }

    // One unit of fuel, else one of energy; false when both are spent.
    public boolean consumeFuel() {
        if (fuel > 0) fuel--;
        else if (energy > 0) energy--;
        else return false;
        return true;
    }

    public class_5321<class_1937> getCurrentExteriorDimension() {
        return currentDimension;
    }

    public class_2338 getCurrentExteriorPosition() {
        return currentPosition;
    }

    public class_2350 getCurrentExteriorFacing() {
        return currentFacing;
    }

    public class_3218 getExteriorWorld() {
        return world.method_8503().method_3847(currentDimension);
    }

    public class_5321<class_1937> getDestinationExteriorDimension() {
        return destinationDimension;
    }

    public class_2338 getDestinationExteriorPosition() {
        return destinationPosition;
    }

    public class_2350 getDestinationExteriorFacing() {
        return destinationFacing;
    }

    public void setDestinationDimension(class_5321<class_1937> dimension) {
        destinationDimension = dimension;
    }

    public void setDestinationPosition(class_2338 pos) {
        destinationPosition = pos;
    }

    public void setDestinationFacing(class_2350 facing) {
        destinationFacing = facing;
    }

    // The flight is over: the destination becomes the current exterior place.
    public void arrive() {
        currentDimension = destinationDimension;
        currentPosition = destinationPosition;
        currentFacing = destinationFacing;
    }

    // Puts the exterior block at the current exterior place, or takes it away.
    public void setExteriorPlaced(boolean placed) {
        class_3218 exterior = getExteriorWorld();
        if (exterior == null) return;
        if (placed) exterior.method_8652(currentPosition, DWM.TARDIS_EXTERIOR.method_9564(), 3);
        else if (exterior.method_8320(currentPosition).method_27852(DWM.TARDIS_EXTERIOR)) exterior.method_8650(currentPosition, false);
    }
}
