// Stand-in for the TARDIS Mod: TardisCap, the TARDIS of an interior world (places, flight, controls, subsystems, fuel, loyalty); create() makes one;
// the running server's TARDISes are kept in the save's data.
package net.tardis.mod.cap.level;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.RegistryObject;
import net.tardis.api.events.TardisEvent;
import net.tardis.mod.Tardis;
import net.tardis.mod.cap.Capabilities;
import net.tardis.mod.config.Config;
import net.tardis.mod.control.ControlType;
import net.tardis.mod.control.datas.ControlData;
import net.tardis.mod.emotional.EmotionalHandler;
import net.tardis.mod.entity.ControlEntity;
import net.tardis.mod.misc.SpaceTimeCoord;
import net.tardis.mod.misc.tardis.FlightCourse;
import net.tardis.mod.registry.ControlRegistry;
import net.tardis.mod.registry.SubsystemRegistry;
import net.tardis.mod.subsystem.Subsystem;
import net.tardis.mod.subsystem.SubsystemType;
import net.tardis.mod.upgrade.tardis.BaseTardisUpgrade;

public class TardisCap implements ITardisLevel {
    public static final class_2338 CONSOLE_POS = new class_2338(0, 64, 0);
    public static final int PHASE_TICKS = 100;
    private static final Map<class_5321<class_1937>, TardisCap> ALL = new ConcurrentHashMap<>();
    private final class_3218 level;
    private final String name;
    private SpaceTimeCoord location, destination;
    private final Map<ControlType<?>, ControlData<?>> controls = new HashMap<>();
    private final Map<SubsystemType<?>, Subsystem> subsystems = new HashMap<>();
    private final EmotionalHandler emotions = new EmotionalHandler();
    private final FuelHandler fuel = new FuelHandler();
    private final List<BaseTardisUpgrade> upgrades = new ArrayList<>();
    private FlightState flightState = FlightState.LANDED;
    private FlightCourse course;
    private float traveled;
    private int phaseTicks;
    private long lastTick = -1;
    private boolean loaded;

    private TardisCap(class_3218 level, String name, SpaceTimeCoord location) {
        this.level = level;
        this.name = name;
        this.location = destination = location;
        SubsystemRegistry.TYPE_REGISTRY.get().getValues().forEach(t -> subsystems.put(t, t.create()));
    }

    // A new TARDIS named name, landed at pos in exterior: its interior world with the TARDIS capability, a console (a control
    // entity of each type around it) and a monitor; the owner starts with loyalty 50. Posts TardisCreatedEvent.
    public static TardisCap create(class_3218 exterior, class_2338 pos, class_2350 facing, String name, UUID owner) {
        TardisCap tardis = make(exterior.method_8503(), new class_2960("tardis", UUID.randomUUID().toString()), name, new SpaceTimeCoord(exterior.method_27983(), pos, facing));
        tardis.emotions.addLoyalty(owner, 50);
        MinecraftForge.EVENT_BUS.post(new TardisEvent.TardisCreatedEvent(tardis));
        return tardis;
    }

    private static TardisCap make(MinecraftServer server, class_2960 id, String name, SpaceTimeCoord location) {
        class_3218 level = server.addWorld(class_5321.method_29179(class_7924.field_41223, id), Tardis.INTERIOR_TYPE, "plains");
        TardisCap tardis = new TardisCap(level, name, location);
        ALL.put(level.method_27983(), tardis);
        Capabilities.TARDIS.attach(level, tardis);
        level.method_8652(CONSOLE_POS, Tardis.CONSOLE.method_9564(), 3);
        level.method_8652(CONSOLE_POS.method_10069(0, 1, 3), Tardis.MONITOR.method_9564(), 3);
        List<ControlType<?>> types = List.copyOf(ControlRegistry.REGISTRY.get().getValues());
        for (int i = 0; i < types.size(); i++) {
            double a = 2 * Math.PI * i / types.size();
            ControlEntity<?> control = new ControlEntity<>(level, types.get(i).create());
            control.method_5814(CONSOLE_POS.method_10263() + 0.5 + 1.5 * Math.cos(a), CONSOLE_POS.method_10264() + 1, CONSOLE_POS.method_10260() + 0.5 + 1.5 * Math.sin(a));
            level.method_8649(control);
        }
        return tardis;
    }

    // As a server starts, the TARDISes of its saved data come back, each with its interior, console and monitor (TardisLoadEvent follows on its first tick).
    public static void load(MinecraftServer server) {
        Saved saved = server.method_30002().method_17983().method_20786(nbt -> new Saved(nbt.method_10554("tardises", 10)), "tardis_tardises");
        if (saved != null) for (class_2520 e : saved.tardises) {
            class_2487 nbt = (class_2487) e;
            TardisCap tardis = make(server, new class_2960(nbt.method_10558("id")), nbt.method_10558("name"), coord(nbt.method_10562("location")));
            tardis.destination = coord(nbt.method_10562("destination"));
            tardis.flightState = FlightState.valueOf(nbt.method_10558("flight_state"));
            tardis.fuel.stored = (float) nbt.method_10574("fuel");
            class_2487 loyalties = nbt.method_10562("loyalties");
            loyalties.method_10541().forEach(p -> tardis.emotions.addLoyalty(UUID.fromString(p), loyalties.method_10550(p)));
        }
    }

    // As a server stops, its TARDISes go into its saved data and are forgotten.
    public static void save(MinecraftServer server) {
        Saved saved = new Saved(new class_2499());
        for (TardisCap tardis : ALL.values()) {
            class_2487 nbt = new class_2487(), loyalties = new class_2487();
            nbt.method_10582("id", tardis.level.method_27983().method_29177().toString());
            nbt.method_10582("name", tardis.name);
            nbt.method_10566("location", coord(tardis.location));
            nbt.method_10566("destination", coord(tardis.destination));
            nbt.method_10582("flight_state", tardis.flightState.name());
            nbt.method_10549("fuel", tardis.fuel.stored);
            tardis.emotions.getLoyalties().forEach((p, l) -> loyalties.method_10569(p.toString(), l));
            nbt.method_10566("loyalties", loyalties);
            saved.tardises.add(nbt);
        }
        saved.method_80();
        server.method_30002().method_17983().method_17916("tardis_tardises", saved);
        ALL.clear();
    }

    private static class_2487 coord(SpaceTimeCoord coord) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("level", coord.getLevel().method_29177().toString());
        nbt.method_10544("pos", coord.getPos().method_10063());
        nbt.method_10582("direction", coord.getDirection().method_10151());
        return nbt;
    }

    private static SpaceTimeCoord coord(class_2487 nbt) {
        return new SpaceTimeCoord(class_5321.method_29179(class_7924.field_41223, new class_2960(nbt.method_10558("level"))),
                class_2338.method_10092(nbt.method_10537("pos")), class_2350.method_10168(nbt.method_10558("direction")));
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

    public static TardisCap get(class_1937 level) {
        TardisCap tardis = ALL.get(level.method_27983());
        return tardis != null && tardis.level == level ? tardis : null;
    }

    // One tick (driven by the console): TardisLoadEvent on the first; loyalty of players inside grows; refuelling when landed;
    // takeoff, travel along the course at the throttle's speed (burning fuel), landing once arrived if stabilized or braked.
    public void tick() {
        long now = level.method_8510();
        if (now == lastTick) return;
        lastTick = now;
        if (!loaded) {
            loaded = true;
            MinecraftForge.EVENT_BUS.post(new TardisEvent.TardisLoadEvent(this));
        }
        if (now % 200 == 0) level.method_18456().forEach(p -> emotions.addLoyalty(p.method_5667(), 1));
        boolean phaseDone = ++phaseTicks >= PHASE_TICKS;
        switch (flightState) {
            case LANDED -> { if (control(ControlRegistry.REFUELER)) fuel.fill(1); }
            case TAKING_OFF -> { if (phaseDone) setFlightState(FlightState.VORTEX); }
            case VORTEX -> {
                if (isTraveling()) {
                    float throttle = control(ControlRegistry.THROTTLE);
                    traveled += getSpeed() * throttle;
                    fuel.fill(-fuel.calculateMPG() * throttle);
                }
                if ((course == null || traveled >= course.getTotalFlightDistance()) && (control(ControlRegistry.STABILIZERS) || control(ControlRegistry.HANDBRAKE)))
                    setFlightState(FlightState.LANDING);
            }
            case LANDING -> {
                if (phaseDone) {
                    location = destination;
                    course = null;
                    traveled = 0;
                    setFlightState(FlightState.LANDED);
                }
            }
        }
    }

    private void setFlightState(FlightState state) {
        flightState = state;
        phaseTicks = 0;
    }

    private <T> T control(RegistryObject<ControlType<T>> type) { return getControlDataOrCreate(type.get()).get(); }

    // Blocks a tick at full throttle: the configured speed times the upgrades.
    private float getSpeed() {
        float speed = Config.Server.TARDIS_BASE_SPEED.get().floatValue();
        for (BaseTardisUpgrade u : upgrades) speed *= u.speedMod();
        return speed;
    }

    // Leaves only when landed, with the handbrake off, some fuel, and every subsystem required for flight working; each takeoff wears every subsystem.
    public void takeoff() {
        boolean working = SubsystemRegistry.TYPE_REGISTRY.get().getValues().stream()
                .allMatch(t -> !t.isRequiredForFlight || getSubsystem(t).filter(s -> !s.isBrokenOrOff()).isPresent());
        if (flightState != FlightState.LANDED || control(ControlRegistry.HANDBRAKE) || fuel.stored <= 0 || !working) return;
        subsystems.values().forEach(s -> s.damage(1));
        setFlightState(FlightState.TAKING_OFF);
    }

    @Override
    public class_3218 getLevel() { return level; }
    public String getTardisName() { return name; }
    public EmotionalHandler getEmotionalHandler() { return emotions; }
    public FuelHandler getFuelHandler() { return fuel; }
    public List<BaseTardisUpgrade> getUpgrades() { return upgrades; }
    public SpaceTimeCoord getLocation() { return location; }
    public SpaceTimeCoord getDestination() { return destination; }
    public void setDestination(SpaceTimeCoord destination) { this.destination = destination; }
    @SuppressWarnings("unchecked")
    public <T> ControlData<T> getControlDataOrCreate(ControlType<T> type) { return (ControlData<T>) controls.computeIfAbsent(type, ControlType::createData); }
    @SuppressWarnings("unchecked")
    public <T extends Subsystem> Optional<T> getSubsystem(SubsystemType<T> type) { return Optional.ofNullable((T) subsystems.get(type)); }
    public void setFlightCourse(FlightCourse course) { this.course = course; }
    public Optional<FlightCourse> getCurrentCourse() { return Optional.ofNullable(course); }
    public float getDistanceTraveled() { return traveled; }
    public FlightState getFlightState() { return flightState; }
    public boolean isTakingOff() { return flightState == FlightState.TAKING_OFF; }
    public boolean isInVortex() { return flightState == FlightState.VORTEX; }

    // Moving along an unfinished course with the throttle open and fuel left.
    public boolean isTraveling() { return isInVortex() && course != null && traveled < course.getTotalFlightDistance() && control(ControlRegistry.THROTTLE) > 0 && fuel.stored > 0; }
    public boolean isLanding() { return flightState == FlightState.LANDING; }
    public enum FlightState {
        LANDED, TAKING_OFF, VORTEX, LANDING;
        public boolean isFlying() { return this != LANDED; }
    }

    // Artron fuel; flight burns calculateMPG() a tick at full throttle (more while stabilized).
    public class FuelHandler {
        public static final float MAX_ARTRON = 1000;
        private float stored = MAX_ARTRON;
        public float getStoredArtron() { return stored; }
        public float getMaxArtron() { return MAX_ARTRON; }
        public float calculateMPG() { return control(ControlRegistry.STABILIZERS) ? 1.5F : 1F; }
        public void fill(float amount) { stored = Math.max(0, Math.min(MAX_ARTRON, stored + amount)); }
    }
}
