/*
 * Plugs the DWM TARDIS into the addon's generic TARDIS interface. init registers lookup callbacks
 * by world, by key item and across all worlds. It also turns attacks and interactions on DWM
 * console control entities into InteractControlCallback events with string tags, and registers a
 * Reference codec and a command argument parser. Each DoctorWhoReborn instance is a thin wrapper
 * around a TardisStateManager that turns destination, flight, state, fuel and permission queries
 * into calls on it. Every lookup builds a new wrapper. None of these hooks exist until init has
 * run.
 */
package net.valvilor.acuatardisgadgets.compat.dwm;

import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.registry.registries.DeferredRegister;

import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.callback.InteractControlCallback;
import net.valvilor.acuatardisgadgets.callback.vanilla.PlayerEntityInteractEvent;
import net.valvilor.acuatardisgadgets.compat.Compat;
import net.valvilor.acuatardisgadgets.registry.TARDISParserRegistry;
import net.valvilor.acuatardisgadgets.registry.TARDISReferenceRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISCallbacks;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.tardis.TARDISReference;
import net.valvilor.acuatardisgadgets.tardis.TARDISSecurity;
import net.valvilor.acuatardisgadgets.tardis.parser.TARDISParser;
import net.valvilor.acuatardisgadgets.util.EventSource;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.EventHelper;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.drgmes.dwm.DWM;
import net.drgmes.dwm.commands.types.TardisDimensionArgumentType;
import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.drgmes.dwm.common.tardis.systems.TardisSystemConsoleRoom;
import net.drgmes.dwm.common.tardis.systems.TardisSystemFlight;
import net.drgmes.dwm.common.tardis.systems.TardisSystemMaterialization;
import net.drgmes.dwm.entities.tardis.consoleunit.controls.TardisConsoleControlEntity;
import net.drgmes.dwm.enums.TardisConsoleUnitControlRole;
import net.drgmes.dwm.items.tardis.keys.TardisKeyItem;
import net.drgmes.dwm.setup.ModConfig;
import net.drgmes.dwm.utils.helpers.DimensionHelper;
import net.drgmes.dwm.utils.helpers.TardisHelper;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2881;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

public class DoctorWhoReborn implements TARDIS {
    /**
     * This is the wrapped DWM state. isSameTARDIS compares it by identity because every lookup
     * builds a fresh wrapper.
     */
    protected final TardisStateManager tardis;

    /**
     * Deferred registers under the "dwm" namespace. In init, each one is flushed into its addon
     * registry by finishRegistrations right after its entry is added.
     */
    private static final DeferredRegister<MapCodec<? extends TARDISReference>> REFERENCES
            = DeferredRegister.create("dwm", TARDISReferenceRegistry.REGISTRY.key());
    private static final DeferredRegister<TARDISParser<?, ?>> PARSERS
            = DeferredRegister.create("dwm", TARDISParserRegistry.REGISTRY.key());

    public static void init() {
        TARDISCallbacks.IS_TARDIS_DIMENSION.register(TardisHelper::isTardisDimension);

        // Only DWM key items resolve. The "tardisId" string in the item's tag names the TARDIS
        // world. A missing tag, a missing key, an unknown world or a world without TARDIS state
        // yields an empty stream.
        TARDISCallbacks.GET_TARDIS_FROM_ITEM.register((server, item) -> {
            if (item.method_7909() instanceof TardisKeyItem) {
                String idKey = "tardisId";

                return Optional.ofNullable(item.method_7969())
                        .filter(tag -> tag.method_10545(idKey))
                        .map(tag -> DimensionHelper.getModWorld(tag.method_10558(idKey), server))
                        .flatMap(TardisStateManager::get)
                        .stream()
                        .map(DoctorWhoReborn::new);
            }

            return Stream.empty();
        });

        // The block position is ignored. A TARDIS is found only when the given world itself holds
        // DWM TARDIS state.
        TARDISCallbacks.GET_TARDIS.register((world, pos) -> TardisStateManager.get(world)
                .stream()
                .map(DoctorWhoReborn::new));

        // Uses the addon's own DimensionHelper, written fully qualified because the DWM helper of
        // the same name is imported. It scans every world and keeps those that have TARDIS state.
        TARDISCallbacks.GET_EVERY_TARDIS.register(server -> net.valvilor.acuatardisgadgets.util.helpers.DimensionHelper.streamAllLevels(server)
                .flatMap(level -> TardisStateManager.get(level).stream())
                .map(DoctorWhoReborn::new));

        // Attacks count as left clicks, which select the positive tag for directional controls.
        PlayerEvent.ATTACK_ENTITY.register((player, level, target, hand, result) ->
                EventHelper.toResult(onInteractControl(player, level, target, hand, true)));

        PlayerEntityInteractEvent.EVENT.register((player, level, hand, target, hitPos) ->{
            // Right clicks are forwarded only for hand class_1268.field_5810 with no hit position.
            // Every other interaction passes through with field_5811.
            if (hand == class_1268.field_5810 && hitPos == null) {
                return onInteractControl(player, level, target, hand, false);
            } else {
                return class_1269.field_5811;
            }
        });

        // Each register call comes before its finishRegistrations call, so the entry is included
        // when that register is flushed.
        REFERENCES.register("reference", () -> Reference.CODEC);
        TARDISReferenceRegistry.REGISTRY.finishRegistrations(REFERENCES);

        SimpleCommandExceptionType invalidTardisException = new SimpleCommandExceptionType(DWM.TEXTS.ARGUMENT_INVALID_TARDIS);
        // The parser reads a DWM dimension argument and turns the chosen world into a wrapper. It
        // throws the invalid-TARDIS command error when that world has no TARDIS state.
        PARSERS.register("parser", () -> new TARDISParser<>(new TardisDimensionArgumentType(),
                TardisDimensionArgumentType::getDimensionArgument,
                level -> {
                    Optional<TardisStateManager> tardisHolder = TardisStateManager.get(level);

                    if (tardisHolder.isEmpty()) {
                        throw invalidTardisException.create();
                    }

                    return new DoctorWhoReborn(tardisHolder.get());
                }));
        TARDISParserRegistry.REGISTRY.finishRegistrations(PARSERS);
    }

    /**
     * Shared by both click hooks. It fires InteractControlCallback only for a server player
     * hitting a DWM console control in a server world that has TARDIS state. The control is
     * described by its entity, its tags and an id in DWM's namespace built from its role name, and
     * the player's stack in the given hand is passed along. Every other case returns field_5811.
     */
    private static class_1269 onInteractControl(
            class_1657 player, class_1937 level,
            class_1297 entity, class_1268 hand,
            boolean leftClick) {
        if (level instanceof class_3218 serverLevel
                && player instanceof class_3222 serverPlayer
                && entity instanceof TardisConsoleControlEntity control) {

            return TardisStateManager.get(serverLevel)
                    .map(tardis -> InteractControlCallback.EVENT.invoker().interaction(
                            new InteractControlCallback.ControlReferenceImpl(
                                    new EventSource.EntitySource(control),
                                    getControlTags(control, leftClick),
                                    DWM.getIdentifier(getControlRoleName(control.getTardisControlRole()))),
                            new EventSource.EntitySource(serverPlayer),
                            serverPlayer.method_5998(hand)))
                    .orElse(class_1269.field_5811);
        }

        return class_1269.field_5811;
    }

    /**
     * Maps a control role to the generic tag set that listeners match on. STARTER and
     * MATERIALIZATION both become throttle. Directional roles add positive on a left click and
     * negative otherwise, so a left click on XSET gives {"x", "positive"}. Roles not listed get an
     * empty set.
     */
    public static Set<String> getControlTags(TardisConsoleControlEntity control, boolean leftClick) {
        return switch (control.getTardisControlRole()) {
            case STARTER, MATERIALIZATION -> Set.of("throttle");
            case FACING -> Set.of("rotation", leftClick ? "positive" : "negative");
            case DIM_PREV -> Set.of("dimension", "negative");
            case DIM_NEXT -> Set.of("dimension", "positive");
            case RESET_TO_CURR -> Set.of("reset_to_current_pos");
            case RESET_TO_PREV -> Set.of("fast_return");
            case HANDBRAKE -> Set.of("handbrake");
            case RANDOMIZER -> Set.of("randomizer");
            case XSET -> Set.of("x", leftClick ? "positive" : "negative");
            case YSET -> Set.of("y", leftClick ? "positive" : "negative");
            case ZSET -> Set.of("z", leftClick ? "positive" : "negative");
            case SONIC_SCREWDRIVER_SLOT -> Set.of("screwdriver_slot");
            case DOORS -> Set.of("door");
            case MONITOR -> Set.of("console_gui");
            case XYZSTEP -> Set.of("increment", leftClick ? "positive" : "negative");
            case FUEL_HARVESTING -> Set.of("refueler");
            default -> Set.of();
        };
    }

    /**
     * Prefers the role's own name field. If that is null, it lowercases the constant name with
     * Locale.ROOT so the id does not depend on the server's locale; for example, HANDBRAKE becomes
     * handbrake.
     */
    private static String getControlRoleName(TardisConsoleUnitControlRole role) {
        return role.name != null ? role.name : role.name().toLowerCase(Locale.ROOT);
    }

    public DoctorWhoReborn(TardisStateManager tardis) {
        this.tardis = tardis;
    }

    @Override
    public Stream<class_2338> getConsolePositions() {
        return Stream.of(tardis.getMainConsolePosition());
    }

    @Override
    public class_3218 getInteriorDimension() {
        return tardis.getWorld();
    }

    /**
     * Always reports success. When the target leaves the height open, the current destination's
     * method_10264 value is used. The facing changes only when the target carries a direction.
     */
    @Override
    public boolean setDestination(TARDISTarget target) {
        tardis.setDestinationDimension(target.dim());
        tardis.setDestinationPosition(class_2338.method_49638(
                target.getPos(tardis.getDestinationExteriorPosition().method_10264())));
        target.direction().ifPresent(tardis::setDestinationFacing);

        return true;
    }

    @Override
    public void startFlight(TARDISTarget target, boolean minigame) {
        TardisSystemFlight flight =
                tardis.getSystem(TardisSystemFlight.class);

        // The destination is stored before flight is switched on, so the flight starts toward the
        // new target.
        setDestination(target);

        flight.setFlight(true);
    }

    @Override
    public boolean canChangeDimension() {
        return true;
    }

    /**
     * Refuses TARDIS worlds, refuses the field_25180 dimension while the server's method_3839 is
     * false, and refuses any world whose id string is in DWM's dimension blacklist.
     */
    @Override
    public boolean isDimensionAccessible(class_5321<class_1937> dim) {
        class_3218 world = tardis.getWorld().method_8503().method_3847(dim);

        if (TardisHelper.isTardisDimension(world)
                || (dim == class_1937.field_25180
                && !world.method_8503().method_3839())
                || ModConfig.COMMON.dimensionsBlacklist.get().contains(
                        world.method_27983().method_29177().toString())) {
            return false;
        }

        // For field_25181, the fight from method_29198 counts as won only if it exists,
        // method_12536 is true and method_12530().comp_1540() is false. Until then, the world is
        // refused whenever hideTheEndConditionally is enabled.
        if (world.method_27983() == class_1937.field_25181) {
            class_2881 enderDragonFight = world.method_29198();
            boolean enderDragonWasKilled = enderDragonFight != null && enderDragonFight.method_12536()
                    && !enderDragonFight.method_12530().comp_1540();

            if (!enderDragonWasKilled && ModConfig.COMMON.hideTheEndConditionally.get()){
                return false;
            }
        }

        return true;
    }

    /**
     * Always present. The block position is converted with method_24955 and the current facing is
     * attached.
     */
    @Override
    public Optional<TARDISTarget> getExteriorPos() {
        return Optional.of(TARDISTarget.get(tardis.getCurrentExteriorDimension(),
                class_243.method_24955(tardis.getCurrentExteriorPosition()))
                .withFacing(tardis.getCurrentExteriorFacing()));
    }

    @Override
    public Optional<TARDISTarget> getDestination() {
        return Optional.of(TARDISTarget.get(tardis.getDestinationExteriorDimension(),
                class_243.method_24955(tardis.getDestinationExteriorPosition()))
                .withFacing(tardis.getDestinationExteriorFacing()));
    }

    /**
     * Empty when DWM reports no exterior world.
     */
    @Override
    public Optional<class_3218> getExteriorDimension() {
        return Optional.ofNullable(tardis.getExteriorWorld());
    }

    @Override
    public Optional<class_2561> getName() {
        // Looks the name up by the owner's UUID.
        return TARDISHelper.getOwnedTARDISName(tardis.getWorld().method_8503(), tardis.getOwner());
    }

    @Override
    public TARDISReference getReference() {
        return new Reference(tardis.getId());
    }

    /**
     * A read-only view: permissions cannot be granted or revoked, no entities are tracked, and
     * supportsSecurityManagerInterface reports false.
     */
    @Override
    public TARDISSecurity getSecurityManager() {
        return new TARDISSecurity() {
            @Override
            public boolean hasPermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
                // The permission asked for does not change the answer. An online player is checked
                // with DWM's checkAccess(player, true, false), and an offline UUID passes only if
                // it is the owner's.
                class_3222 player = tardis.getWorld().method_8503().method_3760().method_14602(entity);

                return player != null ? tardis.checkAccess(player, true, false)
                        : entity.equals(tardis.getOwner());
            }

            @Override
            public void addPermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
            }

            @Override
            public void removePermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
            }

            @Override
            public void removeAllPermissions(UUID entity) {
            }

            @Override
            public Set<UUID> getTrackedEntities() {
                return Set.of();
            }

            @Override
            public boolean supportsSecurityManagerInterface() {
                return false;
            }
        };
    }

    /**
     * Order matters. Broken wins over everything, and without both the materialization and flight
     * systems enabled the TARDIS counts as powered down. With both enabled, redecoration outranks
     * takeoff and landing, which outrank active flight. A TARDIS that is not materialized and not
     * in flight is suspended; otherwise it is idle.
     */
    @Override
    public State getState() {
        if (tardis.isBroken()) {
            return State.BROKEN;
        }

        if (tardis.isSystemEnabled(TardisSystemMaterialization.class)
                && tardis.isSystemEnabled(TardisSystemFlight.class)) {
            if (tardis.getSystem(TardisSystemConsoleRoom.class).inProgress()) {
                return State.REDECORATING;
            }

            TardisSystemMaterialization mat = tardis.getSystem(TardisSystemMaterialization.class);
            if (mat != null) {
                if (mat.inDematProgress()) {
                    return State.TAKEOFF;
                }

                if (mat.inRematProgress()) {
                    return State.LANDING;
                }
            }

            TardisSystemFlight flight =
                    tardis.getSystem(TardisSystemFlight.class);
            if (flight != null && flight.inProgress()) {
                return State.MID_FLIGHT;
            }

            if (mat != null && !mat.isMaterialized()) {
                return State.SUSPENDED_FLIGHT;
            }

            return State.IDLE;
        }

        return State.POWERED_DOWN;
    }

    @Override
    public double getFuelPercentage() {
        // Adds the fuel fraction to the energy fraction weighted by tardisFuelToEnergyRating, so
        // the result can exceed 1. For example, fuel 50/100 and energy 100/1000 with a rating of 2
        // give 0.5 + 0.2 = 0.7.
        double fuel = (double)tardis.getFuelAmount() / tardis.getFuelCapacity();
        double energy = (double)ModConfig.COMMON.tardisFuelToEnergyRating.get() * tardis.getEnergyAmount()
                / tardis.getEnergyCapacity();

        return fuel + energy;
    }

    @Override
    public double getFuelPercentageNeededForNoMinigame(TARDISTarget target) {
        TardisSystemFlight flight =
                tardis.getSystem(TardisSystemFlight.class);

        if (flight != null) {
            // Measures by side effect. The target is set as the destination so DWM computes the
            // duration. Then the previous destination, which getDestination always returns, is
            // written back.
            Optional<TARDISTarget> prevDest = getDestination();
            setDestination(target);

            // Durations above tardisMaxFlightTime are capped.
            float duration = Math.min(flight.getFlightDuration(),
                    ModConfig.COMMON.tardisMaxFlightTime.get());

            prevDest.ifPresent(this::setDestination);

            // Dividing the duration by tardisFuelConsumeTiming gives fuel units, and dividing by
            // capacity gives a fraction. For example, 600 with timing 20 and capacity 100 gives 30
            // / 100 = 0.3.
            return duration / ModConfig.COMMON.tardisFuelConsumeTiming.get() / tardis.getFuelCapacity();
        } else {
            // Without a flight system, the whole current fuel percentage is reported as needed.
            return getFuelPercentage();
        }
    }

    @Override
    public boolean isSameTARDIS(TARDIS other) {
        // Compares the identity of the wrapped state managers, not of the wrappers.
        return other instanceof DoctorWhoReborn dwm && tardis == dwm.tardis;
    }

    /**
     * A persistent handle that holds DWM's TARDIS id as a string, serialized under the key "id"
     * and turned back into a wrapper on demand.
     */
    public record Reference (String tardisID) implements TARDISReference {
        public static final MapCodec<Reference> CODEC =
                RecordCodecBuilder.mapCodec(instance -> instance.group(
                        Codec.STRING.fieldOf("id").forGetter(Reference::tardisID)
                ).apply(instance, Reference::new));

        @Override
        public Optional<TARDIS> getTARDIS(MinecraftServer server) {
            // Uses DWM's DimensionHelper. An unknown id, or a world without TARDIS state, gives an
            // empty result.
            class_3218 level = DimensionHelper.getModWorld(tardisID, server);
            if (level != null) {
                return TardisStateManager.get(level).map(DoctorWhoReborn::new);
            }

            return Optional.empty();
        }

        @Override
        public class_2561 toText() {
            // Shows only the first eight characters of the id, formatted with field_1065.
            return TARDISReference.getTextTemplate(
                    Compat.Mods.DOCTOR_WHO_REBORN.getName(),
                    class_2561.method_43470(tardisID.substring(0, 8))
                            .method_27692(class_124.field_1065)
            );
        }

        @Override
        public MapCodec<? extends TARDISReference> getCodec() {
            return CODEC;
        }
    }
}
