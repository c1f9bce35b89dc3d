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
    }
}
