// Stand-in for the AIT mod: Tardis, one TARDIS with its desktop, travel, fuel, siege, flight and permission handlers.
package dev.amble.ait.core.tardis;

import dev.amble.ait.core.tardis.handler.FuelHandler;
import dev.amble.ait.core.tardis.handler.permissions.PermissionHandler;
import dev.amble.ait.core.tardis.handler.travel.TravelHandler;
import dev.amble.lib.data.CachedDirectedGlobalPos;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5321;

public abstract class Tardis {
    private final UUID uuid;
    private final TravelHandler travel;
    private final Desktop desktop = new Desktop();
    /**
     * Both switches share one class whose isActive and isFlying read the same flag, while AIT
     * keeps siege and real-world flight in separate handlers.
     */
    private final Switch siege = new Switch(), flight = new Switch();
    private final FuelHandler fuel = new FuelHandler();
    private final PermissionHandler permissions = new PermissionHandler();
    public boolean growth;
    // Locked dimensions this TARDIS may still travel to.
    public final Set<class_5321<class_1937>> unlockedWorlds = ConcurrentHashMap.newKeySet();

    protected Tardis(UUID uuid, CachedDirectedGlobalPos position) {
        this.uuid = uuid;
        travel = new TravelHandler(this, position);
    }

    public UUID getUuid() { return uuid; }
    public Desktop getDesktop() { return desktop; }
    public ServerTardis asServer() { return (ServerTardis) this; }
    public TravelHandler travel() { return travel; }
    public boolean isGrowth() { return growth; }
    public Switch siege() { return siege; }
    public Switch flight() { return flight; }
    public FuelHandler fuel() { return fuel; }
    public PermissionHandler permissions() { return permissions; }

    public static class Desktop {
        public final Set<class_2338> consoles = ConcurrentHashMap.newKeySet();
        public boolean changing;

        public Set<class_2338> getConsolePos() { return consoles; }
        public boolean isChanging() { return changing; }
    }

    // Siege mode (isActive) and real-world flight (isFlying).
    public static class Switch {
        public boolean on;

        public boolean isActive() { return on; }
        public boolean isFlying() { return on; }
    }
}
