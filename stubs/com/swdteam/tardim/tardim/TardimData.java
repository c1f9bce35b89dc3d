// Stand-in for TARDIM: TardimData, one TARDIM (id, owner and companions, current and travel locations with their facing, flight, fuel 0-100).
package com.swdteam.tardim.tardim;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class TardimData {
    private final int id;
    private final UUID owner;
    private final List<UUID> companions = new ArrayList<>();
    private Location currentLocation, travelLocation;
    private boolean inFlight;
    private long timeEnteredFlight;
    private double fuel = 100;

    TardimData(int id, UUID owner, Location currentLocation) {
        this.id = id;
        this.owner = owner;
        this.currentLocation = currentLocation;
    }

    // One of the saved data (see write).
    TardimData(class_2487 nbt) {
        this(nbt.method_10550("id"), UUID.fromString(nbt.method_10558("owner")), Location.read(nbt.method_10562("location")));
        nbt.method_10554("companions", 8).forEach(c -> companions.add(UUID.fromString(c.method_10714())));
        if (nbt.method_10545("travel")) travelLocation = Location.read(nbt.method_10562("travel"));
        inFlight = nbt.method_10577("in_flight");
        timeEnteredFlight = nbt.method_10537("time_entered_flight");
        fuel = nbt.method_10574("fuel");
    }

    class_2487 write() {
        class_2487 nbt = new class_2487();
        nbt.method_10569("id", id);
        nbt.method_10582("owner", owner.toString());
        class_2499 list = new class_2499();
        companions.forEach(c -> list.add(class_2519.method_23256(c.toString())));
        nbt.method_10566("companions", list);
        nbt.method_10566("location", currentLocation.write());
        if (travelLocation != null) nbt.method_10566("travel", travelLocation.write());
        nbt.method_10556("in_flight", inFlight);
        nbt.method_10544("time_entered_flight", timeEnteredFlight);
        nbt.method_10549("fuel", fuel);
        return nbt;
    }

    public int getId() {
        return id;
    }

    public UUID getOwner() {
        return owner;
    }

    public boolean hasPermission(class_1657 player) {
        return player.method_5667().equals(owner) || companions.contains(player.method_5667());
    }

    // The interior door: each TARDIM has its own stretch of the TARDIM dimension along x.
    public class_243 getDoorPosition() {
        return new class_243(id * TardimManager.CELL + 0.5, 64, 0.5);
    }

    public @Nullable Location getCurrentLocation() {
        return currentLocation;
    }

    public @Nullable Location getTravelLocation() {
        return travelLocation;
    }

    public void setTravelLocation(Location location) {
        travelLocation = location;
    }

    public boolean isInFlight() {
        return inFlight;
    }

    // Epoch seconds.
    public long getTimeEnteredFlight() {
        return timeEnteredFlight;
    }

    public double getFuel() {
        return fuel;
    }

    // One unit per 100 blocks, plus 10 to change dimension.
    public double calculateFuelForJourney(class_3218 from, class_3218 to, class_2338 start, class_2338 end) {
        return Math.sqrt(start.method_10262(end)) / 100 + (from == to ? 0 : 10);
    }

    // Leaves the current location, paying the journey to the travel location (if one is set) from the fuel.
    public void demat(MinecraftServer server) {
        if (inFlight) return;
        double cost = 0;
        if (travelLocation != null) {
            class_3218 to = server.method_3847(travelLocation.getLevel());
            if (to == null) return;
            cost = calculateFuelForJourney(server.method_3847(currentLocation.getLevel()), to, currentLocation.getPos(), travelLocation.getPos());
        }
        if (cost > fuel) return;
        fuel -= cost;
        inFlight = true;
        timeEnteredFlight = System.currentTimeMillis() / 1000;
    }

    // Lands at the travel location, if one is set, else back where it left.
    public void remat() {
        if (!inFlight) return;
        inFlight = false;
        if (travelLocation != null) currentLocation = travelLocation;
    }

    public static class Location {
        private final class_2338 pos;
        private final class_5321<class_1937> level;
        private class_2350 facing;

        public Location(class_2338 pos, class_5321<class_1937> level) {
            this.pos = pos;
            this.level = level;
        }

        public class_2338 getPos() {
            return pos;
        }

        public class_5321<class_1937> getLevel() {
            return level;
        }

        public class_2350 getFacing() {
            return facing;
        }

        public void setFacing(class_2350 facing) {
            this.facing = facing;
        }

        class_2487 write() {
            class_2487 nbt = new class_2487();
            nbt.method_10544("pos", pos.method_10063());
            nbt.method_10582("level", level.method_29177().toString());
            if (facing != null) nbt.method_10582("facing", facing.method_10151());
            return nbt;
        }

        static Location read(class_2487 nbt) {
            Location location = new Location(class_2338.method_10092(nbt.method_10537("pos")), class_5321.method_29179(class_7924.field_41223, new class_2960(nbt.method_10558("level"))));
            location.facing = class_2350.method_10168(nbt.method_10558("facing"));
            return location;
        }
    }
}
