/*
 * Adapts the Tardis Mod's per-level TardisCap to the shared TARDIS interface and connects that mod
 * to the shared callbacks. init registers lookups by level, by server and by item, and forwards
 * clicks on control entities and monitor blocks to InteractControlCallback after a CONTROLS
 * permission check. It also installs a loyalty-aware security manager, seeds security when a
 * TARDIS is created or loaded, and registers a reference codec and a command parser. Each instance
 * wraps one TardisCap and translates destination, flight, fuel and state queries into that
 * capability's calls.
 */
package net.valvilor.acuatardisgadgets.compat.tardis;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.registry.registries.DeferredRegister;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.AcuaConfig;
import net.valvilor.acuatardisgadgets.callback.CreateDefaultSecurityManager;
import net.valvilor.acuatardisgadgets.callback.InteractControlCallback;
import net.valvilor.acuatardisgadgets.callback.vanilla.PlayerBlockInteractEvent;
import net.valvilor.acuatardisgadgets.callback.vanilla.PlayerEntityInteractEvent;
import net.valvilor.acuatardisgadgets.compat.Compat;
import net.valvilor.acuatardisgadgets.registry.TARDISParserRegistry;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.registry.TARDISReferenceRegistry;
import net.valvilor.acuatardisgadgets.tardis.DefaultTARDISSecurityManager;
import net.valvilor.acuatardisgadgets.tardis.DummyPermissionManager;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISCallbacks;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.tardis.TARDISReference;
import net.valvilor.acuatardisgadgets.tardis.TARDISSecurity;
import net.valvilor.acuatardisgadgets.tardis.parser.TARDISParser;
import net.valvilor.acuatardisgadgets.util.EventSource;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.EventHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5575;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.tardis.api.events.TardisEvent;
import net.tardis.mod.block.monitors.MonitorBlock;
import net.tardis.mod.blockentities.consoles.ConsoleTile;
import net.tardis.mod.cap.Capabilities;
import net.tardis.mod.cap.items.ICFLTool;
import net.tardis.mod.cap.items.IRemoteItemCapability;
import net.tardis.mod.cap.items.ISonicCapability;
import net.tardis.mod.cap.level.TardisCap;
import net.tardis.mod.commands.args.TardisArgument;
import net.tardis.mod.config.Config;
import net.tardis.mod.control.AxisControl;
import net.tardis.mod.control.Control;
import net.tardis.mod.control.DimensionControl;
import net.tardis.mod.control.FacingControl;
import net.tardis.mod.control.FastReturnControl;
import net.tardis.mod.control.IncrementControl;
import net.tardis.mod.control.MonitorControl;
import net.tardis.mod.control.RandomizerControl;
import net.tardis.mod.control.RefuelerControl;
import net.tardis.mod.control.SonicPortControl;
import net.tardis.mod.control.ThrottleControl;
import net.tardis.mod.control.datas.DoorControl;
import net.tardis.mod.emotional.EmotionalHandler;
import net.tardis.mod.entity.ControlEntity;
import net.tardis.mod.item.KeyItem;
import net.tardis.mod.misc.SpaceTimeCoord;
import net.tardis.mod.misc.tardis.FlightCourse;
import net.tardis.mod.registry.ControlRegistry;
import net.tardis.mod.registry.SubsystemRegistry;
import net.tardis.mod.subsystem.Subsystem;
import net.tardis.mod.subsystem.SubsystemType;
import net.tardis.mod.upgrade.tardis.BaseTardisUpgrade;

/**
 * Wraps a single TardisCap. Instances are cheap and created per lookup, so identity of the wrapper
 * means nothing; isSameTARDIS compares the wrapped capability instead.
 */
@SuppressWarnings("removal")
public class TardisModCompat implements TARDIS {
    /**
     * The wrapped capability. Every query and flight action reads or writes it directly.
     */
    private final TardisCap tardis;

    public TardisModCompat(TardisCap tardis) {
        this.tardis = tardis;
    }

    // Reference serialization and references
    private static final DeferredRegister<MapCodec<? extends TARDISReference>> REFERENCES = DeferredRegister.create("acuatardisgadgets",
            TARDISReferenceRegistry.REGISTRY.key());
    /**
     * Deferred register for the command parser. It and REFERENCES are filled in init and then
     * handed to finishRegistrations.
     */
    private static final DeferredRegister<TARDISParser<?, ?>> PARSERS = DeferredRegister.create("acuatardisgadgets", TARDISParserRegistry.REGISTRY.key());

    /**
     * Must be called once during setup. Every callback, event listener and registry entry this
     * class relies on is registered here.
     */
    public static void init() {
        // Callbacks to create this mod's TARDIS handle in a uniform way
        TARDISCallbacks.IS_TARDIS_DIMENSION.register(dim -> getTARDIS(dim).isPresent());
        // Scans every level from server.method_29435() and keeps only those whose TARDIS
        // capability resolves to a TardisCap. Levels without it are dropped.
        TARDISCallbacks.GET_EVERY_TARDIS.register(
                server -> server.method_29435().stream().map(level -> getTARDIS(server, level))
                        .filter(Optional::isPresent).map(opt -> new TardisModCompat(opt.get()))
        );
        TARDISCallbacks.GET_TARDIS.register(
                (level, center) -> getTARDIS(level).stream().map(TardisModCompat::new)
        );
        // Tries the key item's stored level first. Then it tries the sonic, remote and CFL
        // capabilities in that order, and the first bound level found wins.
        TARDISCallbacks.GET_TARDIS_FROM_ITEM.register(
                (server, item) -> {
                    Optional<class_5321<class_1937>> keyLevel = KeyItem.getKeyData(item);
                    if (keyLevel.isPresent()) return getTARDIS(server, keyLevel.get()).stream().map(TardisModCompat::new);
                    // The item is cast to ICapabilityProvider so the three Forge capabilities can
                    // be queried on it.
                    ICapabilityProvider capabilityProvider = (ICapabilityProvider) item;
                    var lazyOpts = List.of(
                            capabilityProvider.getCapability(Capabilities.SONIC).lazyMap(ISonicCapability::getBoundTARDIS),
                            capabilityProvider.getCapability(Capabilities.REMOTE).lazyMap(IRemoteItemCapability::getBoundTardis),
                            capabilityProvider.getCapability(Capabilities.CFL).lazyMap(ICFLTool::getBoundTARDISKey)
                    );
                    for (var lazyOpt : lazyOpts) {
                        // Skips a capability the item does not have.
                        if (!lazyOpt.isPresent()) continue;
                        // resolve yields an Optional of the bound Optional, and flatMap flattens
                        // it. A capability that exists but is unbound gives empty, so the loop
                        // moves on to the next tool type.
                        Optional<class_5321<class_1937>> opt = lazyOpt.resolve().flatMap(level -> level);
                        if (opt.isPresent()) {
                            return getTARDIS(server, opt.get()).stream().map(TardisModCompat::new);
                        }
                    }
                    // Reached when the item is not a key and has no bound capability. No TARDIS is
                    // produced.
                    return Stream.empty();
                }
        );

        // Carry over tardis control callbacks
        PlayerEvent.ATTACK_ENTITY.register((player, level, target, hand, result) ->
                EventHelper.toResult(onInteractControl(player, level, target, hand, true)));
        // Only interactions with a null hitPos are forwarded. The others pass with
        // class_1269.field_5811 so the handling is not run twice for one click.
        PlayerEntityInteractEvent.EVENT.register((player, level, hand, target, hitPos) ->
                hitPos == null ? onInteractControl(player, level, target, hand, false) : class_1269.field_5811);

        PlayerBlockInteractEvent.EVENT.register((player, level, hand, hitResult) ->
                {
                    // Monitor blocks are not control entities, so a click on one is reported as a
                    // console_gui control with the MONITOR id, sourced from the block entity at
                    // the hit position.
                    if (level instanceof class_3218 && level.method_8320(hitResult.method_17777()).method_26204() instanceof MonitorBlock) {
                        return onInteractControl(player, level,
                                new EventSource.BlockEntitySource(level.method_8321(hitResult.method_17777())),
                                Set.of("console_gui"), ControlRegistry.MONITOR.getId(), hand);
                    }
                    return class_1269.field_5811;
                });

        // Security manager that takes the TARDIS's loyalty into account
        CreateDefaultSecurityManager.EVENT.register((tardis, markNeedsSaving) -> {
            if (tardis instanceof TardisModCompat compat) {
                return Optional.of(new DefaultSecurityWithLoyalty(compat.tardis, markNeedsSaving));
            }
            return Optional.empty();
        });

        // Register events we need to create a security manager
        MinecraftForge.EVENT_BUS.addListener(TardisModCompat::onTARDISCreate);
        MinecraftForge.EVENT_BUS.addListener(TardisModCompat::onTARDISLoad);

        // Reference and parser registration
        REFERENCES.register("tardis_mod_reference", () -> Reference.CODEC);
        // Called after the register call above, so the Tardis Mod reference codec is part of the
        // finished registry.
        TARDISReferenceRegistry.REGISTRY.finishRegistrations(REFERENCES);

        // A single TardisArgument instance serves both parsing and suggestions. The value resolved
        // by TardisArgument::getTardis is cast to TardisCap before wrapping.
        TardisArgument arg = new TardisArgument();
        PARSERS.register("tardis_mod", () ->
                new TARDISParser<>(arg, TardisArgument::getTardis, level -> new TardisModCompat((TardisCap) level), arg::listSuggestions));
        TARDISParserRegistry.REGISTRY.finishRegistrations(PARSERS);
    }

    /**
     * Sorts players by loyalty, highest first. For example, loyalties {A:30, B:80, C:10} make B
     * the owner, and A and C get every permission. With no loyalty entries nothing is initialized
     * and the current manager is left as it is.
     */
    private static void initTARDIS(TardisCap tardis) {
        // The most loyal player becomes the owner, the others get all permissions
        List<UUID> loyalties = tardis.getEmotionalHandler().getLoyalties().entrySet().stream()
                .sorted(Comparator.comparingInt(Map.Entry<UUID, Integer>::getValue).reversed())
                .map(Map.Entry::getKey).toList();
        if (loyalties.isEmpty()) return;
        TardisModCompat tardisRef = new TardisModCompat(tardis);
        DefaultTARDISSecurityManager.SecurityManagerSavedData.getInstance(tardis.getLevel().method_8503())
                .initialize(loyalties.get(0), tardisRef);
        // The manager is read only after initialize has run, so the remaining players' permissions
        // are added to this TARDIS's manager as set up by that call.
        TARDISSecurity security = tardisRef.getSecurityManager();
        loyalties.stream().skip(1).forEach(player -> DefaultTARDISSecurityManager.addAllPermissions(security, player, tardisRef));

    }

    /**
     * Seeds security only when the lookup still returns the shared DummyPermissionManager
     * instance, compared by identity. A TARDIS that already has a manager keeps it across loads.
     */
    private static void onTARDISLoad(TardisEvent.TardisLoadEvent load) {
        if (load.getTARDIS() instanceof TardisCap cap
        && !load.getTARDIS().getLevel().method_8608()
        && DefaultTARDISSecurityManager.getForTARDIS(new TardisModCompat(cap)) == DummyPermissionManager.getInstance()) {
            initTARDIS(cap);
        }
    }

    /**
     * Skips the case where method_8608 is true on the TARDIS level, so seeding happens only on the
     * other side.
     */
    private static void onTARDISCreate(TardisEvent.TardisCreatedEvent create) {
        if (create.getTARDIS() instanceof TardisCap cap
        && !create.getTARDIS().getLevel().method_8608()) {
            initTARDIS(cap);
        }
    }

    /**
     * Translates a Tardis Mod control into generic tags. The first matching instanceof check wins,
     * so the order matters if one control type extends another. Shift flips positive to negative
     * for dimension, increment and axis controls, and turns door into door_lock. Facing is always
     * positive. Unknown controls get an empty set.
     */
    public static Set<String> getControlTags(Control<?> control, boolean isShift) {
        // Maps Tardis Mod controls to generic control tags
        if (control instanceof FacingControl) {
            return Set.of("rotation", "positive");
        }
        if (control instanceof RefuelerControl) {
            return Set.of("refueler");
        }
        if (control instanceof SonicPortControl) {
            return Set.of("screwdriver_slot");
        }
        if (control instanceof ThrottleControl) {
            return Set.of("throttle");
        }
        if (control instanceof DimensionControl) {
            return Set.of("dimension", isShift ? "negative" : "positive");
        }
        if (control instanceof RandomizerControl) {
            return Set.of("randomizer");
        }
        if (control instanceof IncrementControl) {
            return Set.of("increment", isShift ? "negative" : "positive");
        }
        if (control instanceof DoorControl) {
            return Set.of(isShift ? "door_lock" : "door");
        }
        if (control instanceof AxisControl axisControl) {
            // Covers the three axis constants. For example, a shift-click on a field_11052 axis
            // control yields {"y", "negative"}.
            String axis = switch (axisControl.axis) {
                case field_11048 -> "x";
                case field_11052 -> "y";
                case field_11051 -> "z";
            };

            return Set.of(axis, isShift ? "negative" : "positive");
        }
        if (control instanceof MonitorControl) {
            return Set.of("console_gui");
        }
        if (control instanceof FastReturnControl) {
            return Set.of("fast_return");
        }
        return Set.of();
    }

    /**
     * Acts only when the level is a class_3218, and otherwise passes with class_1269.field_5811.
     * The permission check uses the TARDIS owning the level the click happens in. A failed check
     * returns class_1269.field_5814 before any listener runs.
     */
    private static class_1269 onInteractControl(class_1657 player, class_1937 level, EventSource source, Set<String> controlTags, class_2960 controlId, class_1268 hand) {
        if (level instanceof class_3218) {
            if (TARDISPermissionRegistry.failsPermissionCheck(getTARDIS(level).map(TardisModCompat::new), player,
                    TARDISPermissionRegistry.CONTROLS)) {
                return class_1269.field_5814;
            }
            // Listeners receive the control reference, the player as source, and the stack from
            // player.method_5998 for the used hand.
            return InteractControlCallback.EVENT.invoker().interaction(
                    new InteractControlCallback.ControlReferenceImpl(source, controlTags, controlId),
                    new EventSource.EntitySource(player), player.method_5998(hand));
        }
        return class_1269.field_5811;
    }

    /**
     * Only ControlEntity targets are treated as controls. Tags come from the control and
     * player.method_5715(), and the id is the registry key of the control's type.
     */
    private static class_1269 onInteractControl(class_1657 player, class_1937 level, class_1297 entity, class_1268 hand, boolean leftClick) {
        if (entity instanceof ControlEntity<?> control) {
            return onInteractControl(player, level, new EventSource.EntitySource(entity),
                    getControlTags(control.getControl(), player.method_5715()),
                    ControlRegistry.REGISTRY.get().getKey(control.getControl().getType()), hand);
        }
        return class_1269.field_5811;
    }

    /**
     * method_3847 may give null for an unknown dimension. ofNullable turns that into an empty
     * result.
     */
    private static Optional<TardisCap> getTARDIS(MinecraftServer server, class_5321<class_1937> dimension) {
        return Optional.ofNullable(server.method_3847(dimension)).flatMap(TardisModCompat::getTARDIS);
    }

    /** Retrieves the Tardis Mod {@code TardisCap} from the TARDIS capability of the given level, if it has one. */
    public static Optional<TardisCap> getTARDIS(class_1937 level) {
        // resolve turns the Forge LazyOptional into an Optional, which is empty when the level
        // carries no TARDIS capability.
        return ((ICapabilityProvider) level).getCapability(Capabilities.TARDIS).resolve()
                .filter(tardis -> tardis instanceof TardisCap)
                .map(tardis -> (TardisCap) tardis) // Safe because of the filter above
                ;
    }

    /**
     * Collects positions of ConsoleTile block entities in the chunks around the control's chunk,
     * found with radius 1. This way a console in a neighbouring chunk is still found.
     */
    private Stream<class_2338> getConsolesNearControl(ControlEntity<?> control) {
        // This *hopefully* handles the edge of any control.
        return class_1923.method_19280(control.method_31476(), 1).flatMap(chunkPos -> {
            var chunk = getInteriorDimension().method_8497(chunkPos.field_9181, chunkPos.field_9180);
            return chunk.method_12214().values().stream()
                    .filter(blockEntity -> blockEntity instanceof ConsoleTile)
                    .map(class_2586::method_11016);
        });
    }

    /**
     * Uses each throttle control entity in the interior as an anchor and gathers the consoles near
     * it. distinct removes a console reported by several throttles or overlapping chunk sets. A
     * console without a throttle entity is not reported.
     */
    @Override
    public Stream<class_2338> getConsolePositions() {
        return getInteriorDimension()
                .method_18198(class_5575.method_31795(ControlEntity.class), (entity) ->
                        entity.getControl().getType() == ControlRegistry.THROTTLE.get()).stream()
                .flatMap(this::getConsolesNearControl)
                .distinct();
    }

    @Override
    public class_3218 getInteriorDimension() {
        // The cast assumes the capability's level is a class_3218.
        return (class_3218) tardis.getLevel();
    }

    @Override
    public boolean setDestination(TARDISTarget target) {
        // A target without its own height gets the current destination's method_10264 value. A
        // target without a facing keeps the current destination direction.
        tardis.setDestination(
                new SpaceTimeCoord(target.dim(), target.getBlockPos(tardis.getDestination().getPos().method_10264()),
                        target.direction().orElse(tardis.getDestination().getDirection())));
        // Keeps the FACING control data in step with the direction just stored. The destination is
        // read back, so it reflects either fallback.
        tardis.getControlDataOrCreate(ControlRegistry.FACING.get()).set(tardis.getDestination().getDirection());
        // Always reports success. No validation of the target happens here.
        return true;
    }

    @Override
    public void startFlight(TARDISTarget target, boolean minigame) {
        // The destination is set first because the flight course below is built from
        // tardis.getDestination().
        setDestination(target);
        tardis.setFlightCourse(new FlightCourse().addPoint(tardis, tardis.getDestination()));
        // Throttle at full and handbrake released, ready for takeoff.
        tardis.getControlDataOrCreate(ControlRegistry.THROTTLE.get()).set(1F);
        tardis.getControlDataOrCreate(ControlRegistry.HANDBRAKE.get()).set(false);
        var stabilizers = tardis.getSubsystem(SubsystemRegistry.STABILIZERS.get());
        // Stabilizers are only touched when that subsystem exists and is not broken or off. They
        // are turned on when no minigame is wanted.
        if (stabilizers.isPresent() && !stabilizers.get().isBrokenOrOff()) {
            tardis.getControlDataOrCreate(ControlRegistry.STABILIZERS.get()).set(!minigame);
        }
        // takeoff is skipped when already in the vortex, so a TARDIS in flight just gets the new
        // course.
        if (!tardis.isInVortex()) tardis.takeoff();
    }

    @Override
    public boolean canChangeDimension() {
        return true;
    }

    @Override
    public boolean isDimensionAccessible(class_5321<class_1937> dim) {
        // Accessible means the level key appears among DimensionControl's possible dimensions for
        // this TARDIS on this server.
        return DimensionControl.getPossibleDimensions(getInteriorDimension().method_8503(), tardis).stream()
                .anyMatch(level -> level.method_27983() == dim);
    }

    @Override
    public Optional<TARDISTarget> getExteriorPos() {
        SpaceTimeCoord location = tardis.getLocation();
        // Always present. The location's level, position and direction are copied into a
        // TARDISTarget.
        return Optional.of(TARDISTarget.get(location.getLevel(),
                location.getPos()).withFacing(location.getDirection()));

    }

    @Override
    public Optional<TARDISTarget> getDestination() {
        SpaceTimeCoord dest = tardis.getDestination();
        return Optional.of(TARDISTarget.get(dest.getLevel(), dest.getPos()).withFacing(dest.getDirection()));
    }

    @Override
    public Optional<class_3218> getExteriorDimension() {
        // Empty when the server has no loaded level for the exterior's dimension key.
        return Optional.ofNullable(getInteriorDimension().method_8503().method_3847(tardis.getLocation().getLevel()));
    }

    @Override
    public Optional<class_2561> getName() {
        return Optional.of(class_2561.method_43470(tardis.getTardisName()));
    }

    @Override
    public TARDISReference getReference() {
        // The interior level's key identifies this TARDIS across saves.
        return new Reference(tardis.getLevel().method_27983());
    }

    /**
     * Subsystem health is computed first but only returned when not flying. While flying, the
     * flight phase wins, checked in the order landing, takeoff, traveling, then suspended.
     */
    @Override
    public State getState() {
        State subsystemState = State.IDLE;
        // Only subsystem types required for flight count. A missing one means POWERED_DOWN, a
        // broken one means BROKEN, and an inactive one means POWERED_DOWN. BROKEN is never lowered
        // once set, so a broken subsystem and a missing one together give BROKEN.
        for (SubsystemType<?> type : SubsystemRegistry.TYPE_REGISTRY.get().getValues()) {
            if (!type.isRequiredForFlight) continue;
            Optional<? extends Subsystem> subsystem = tardis.getSubsystem(type);
            if (subsystem.isEmpty()) {
                if (subsystemState != State.BROKEN) subsystemState = State.POWERED_DOWN;
                continue;
            }
            if (subsystem.get().isBroken()) subsystemState = State.BROKEN;
            if (!subsystem.get().isActivated() && subsystemState != State.BROKEN) subsystemState = State.POWERED_DOWN;
        }

        if (tardis.getFlightState().isFlying()) {
            if (tardis.isLanding()) return State.LANDING;
            if (tardis.isTakingOff()) return State.TAKEOFF;
            if (tardis.isTraveling()) return State.MID_FLIGHT;
            return State.SUSPENDED_FLIGHT;
        }
        return subsystemState;
    }

    @Override
    public double getFuelPercentage() {
        // Stored artron as a fraction of the maximum, so a full tank gives 1.
        return tardis.getFuelHandler().getStoredArtron() / tardis.getFuelHandler().getMaxArtron();
    }

    @Override
    public double getFuelPercentageNeededForNoMinigame(TARDISTarget target) {
        // Listeners on the Forge bus may change the configured base speed before it is read back.
        // Each BaseTardisUpgrade then multiplies it by its speedMod.
        TardisEvent.TardisSpeedCalcEvent event = new TardisEvent.TardisSpeedCalcEvent(tardis, Config.Server.TARDIS_BASE_SPEED.get());
        MinecraftForge.EVENT_BUS.post(event);
        float speed = event.getSpeed();
        for (var upgrade : tardis.getUpgrades()) {
            if (upgrade instanceof BaseTardisUpgrade) {
                speed *= ((BaseTardisUpgrade) upgrade).speedMod();
            }
        }

        // Distance is measured to the target at Y 0 as the Manhattan distance. For example, from
        // (0,64,0) to (100,0,30) the distance is 100 + 64 + 30 = 194.
        float distanceToTravel = target.getBlockPos(0).method_19455(tardis.getLocation().getPos());
        // Adds what is left of an active course, total minus traveled. A course already overrun
        // adds nothing.
        if (tardis.getCurrentCourse().isPresent()) {
            FlightCourse flightCourse = tardis.getCurrentCourse().get();
            float distance = flightCourse.getTotalFlightDistance() - tardis.getDistanceTraveled();
            if (distance > 0) {
                distanceToTravel += distance;
            }
        }
        // Fuel needed is MPG times distance over speed, as a fraction of the maximum. For example,
        // MPG 2, distance 194, speed 10 and max 1000 give 2*194/10/1000 = 0.0388.
        return (tardis.getFuelHandler().calculateMPG() * distanceToTravel / speed) / tardis.getFuelHandler().getMaxArtron();
    }

    @Override
    public boolean isSameTARDIS(TARDIS other) {
        // Compares wrapped capabilities by identity. A TARDIS from another implementation never
        // matches.
        if (other instanceof TardisModCompat otherTARDIS) return tardis == otherTARDIS.tardis;
        return false;
    }

    /**
     * Stores the interior level key, which the CODEC writes under "id" using
     * class_1937.field_25178.
     */
    public record Reference(class_5321<class_1937> tardis) implements TARDISReference {
        public static final MapCodec<Reference> CODEC = RecordCodecBuilder.mapCodec(
                instance -> instance.group(class_1937.field_25178.fieldOf("id").forGetter(Reference::tardis))
                        .apply(instance, Reference::new));

        @Override
        public Optional<TARDIS> getTARDIS(MinecraftServer server) {
            // Empty when that level is not loaded or does not carry a TardisCap.
            return Optional.ofNullable(server.method_3847(tardis))
                    .flatMap(level -> TardisModCompat.getTARDIS(level).map(TardisModCompat::new));
        }

        @Override
        public class_2561 toText() {
            // Shows the mod name and the key's path shortened to its first five characters.
            return TARDISReference.getTextTemplate(Compat.Mods.TARDIS_MOD.getName(), tardis.method_29177().method_12832().substring(0, 5));
        }

        @Override
        public MapCodec<? extends TARDISReference> getCodec() {
            return CODEC;
        }
    }

    /**
     * Extends the default manager so that a configured loyalty rule can grant a permission the
     * stored permissions deny.
     */
    public static class DefaultSecurityWithLoyalty extends DefaultTARDISSecurityManager {
        private final TardisCap tardis;

        public DefaultSecurityWithLoyalty(TardisCap tardis, Runnable markModified) {
            super(markModified);
            this.tardis = tardis;
        }

        @Override
        public boolean hasPermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
            // Stored permissions are checked first. The loyalty rule only applies when they deny.
            if (!super.hasPermission(entity, permission)) {
                Optional<AcuaConfig.TardisMod.LoyaltyPermissionTakeover> takeover =
                        AcuaConfig.get().tardisModSpecific().flatMap(AcuaConfig.TardisMod::loyaltyPermissionTakeover);
                // Without the loyaltyPermissionTakeover config section, a denial stands.
                if (takeover.isPresent()) {
                    int minLoyaltyForLikedPlayer = takeover.get().minLoyaltyForLikedPlayer();
                    int maxLoyaltyForDislikedPlayer = takeover.get().maxLoyaltyForDislikedPlayer();
                    EmotionalHandler emotions = tardis.getEmotionalHandler();

                    Optional<Integer> loyalty = emotions.getLoyalty(entity);
                    // A player with no loyalty entry counts as 0. For example, with a minimum of
                    // 50, loyalty 60 qualifies and 40 is denied.
                    if (loyalty.orElse(0) >= minLoyaltyForLikedPlayer) {
                        // A liked player is granted the permission only if every other holder of
                        // it has loyalty at or below the disliked maximum. For example, with a
                        // maximum of 10, a holder at 5 allows it and a holder at 20 denies it.
                        for (UUID entity2 : permissions.keySet()) {
                            if (entity2 == entity) continue;
                            if (!super.hasPermission(entity2, permission)) continue;
                            Optional<Integer> loyalty2 = emotions.getLoyalty(entity2);
                            if (loyalty2.orElse(0) > maxLoyaltyForDislikedPlayer) return false;
                        }
                        return true;
                    }
                }

                return false;
            }
            return true;
        }

    }
}
