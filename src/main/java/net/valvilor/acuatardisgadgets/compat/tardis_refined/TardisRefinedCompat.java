/*
 * Wraps a Tardis Refined TardisLevelOperator in the mod's TARDIS interface, so shared code can
 * read state, fuel and positions and can set destinations or start flights. The static init wires
 * everything up: the dimension test, lookups by world, by key item and across all levels,
 * permission registrations, attack and use handlers for control entities, a reference codec and a
 * command parser. Control clicks become InteractControlCallback events that carry the tag set from
 * getControlTags and an id, and generic controls get a numbered id. Reference keeps only the
 * interior level key, and getTARDIS later turns that key back into a live wrapper.
 */
package net.valvilor.acuatardisgadgets.compat.tardis_refined;

import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.callback.InteractControlCallback;
import net.valvilor.acuatardisgadgets.callback.vanilla.PlayerEntityInteractEvent;
import net.valvilor.acuatardisgadgets.compat.Compat;
import net.valvilor.acuatardisgadgets.mixin.common.tardis_refined.CoordinateControlAccessor;
import net.valvilor.acuatardisgadgets.registry.TARDISParserRegistry;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.registry.TARDISReferenceRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISCallbacks;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.tardis.TARDISReference;
import net.valvilor.acuatardisgadgets.tardis.parser.TARDISParser;
import net.valvilor.acuatardisgadgets.util.EventSource;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.DimensionHelper;
import net.valvilor.acuatardisgadgets.util.helpers.EventHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2181;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import whocraft.tardis_refined.common.blockentity.console.GlobalConsoleBlockEntity;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.entity.ControlEntity;
import whocraft.tardis_refined.common.items.KeyItem;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;
import whocraft.tardis_refined.common.tardis.control.Control;
import whocraft.tardis_refined.common.tardis.control.ControlSpecification;
import whocraft.tardis_refined.common.tardis.control.flight.CoordinateControl;
import whocraft.tardis_refined.common.tardis.control.flight.DimensionalControl;
import whocraft.tardis_refined.common.tardis.control.flight.FastReturnControl;
import whocraft.tardis_refined.common.tardis.control.flight.FuelToggleControl;
import whocraft.tardis_refined.common.tardis.control.flight.HandbrakeControl;
import whocraft.tardis_refined.common.tardis.control.flight.IncrementControl;
import whocraft.tardis_refined.common.tardis.control.flight.RandomControl;
import whocraft.tardis_refined.common.tardis.control.flight.ReadoutControl;
import whocraft.tardis_refined.common.tardis.control.flight.RotationControl;
import whocraft.tardis_refined.common.tardis.control.flight.ThrottleControl;
import whocraft.tardis_refined.common.tardis.control.ship.MonitorControl;
import whocraft.tardis_refined.common.tardis.control.ship.ToggleDoorControl;
import whocraft.tardis_refined.common.tardis.manager.TardisPilotingManager;
import whocraft.tardis_refined.common.tardis.themes.ConsoleTheme;
import whocraft.tardis_refined.common.util.CommandHelper;
import whocraft.tardis_refined.common.util.DimensionUtil;
import whocraft.tardis_refined.common.util.TardisHelper;
import whocraft.tardis_refined.patterns.ConsolePattern;
import whocraft.tardis_refined.patterns.ConsolePatterns;
import whocraft.tardis_refined.registry.TRControlRegistry;
import whocraft.tardis_refined.registry.TRDimensionTypes;
import whocraft.tardis_refined.registry.TRUpgrades;

public class TardisRefinedCompat implements TARDIS {
    /**
     * Holds deferred entries; init adds the reference codec here and then passes the register to
     * finishRegistrations.
     */
    private static final DeferredRegister<MapCodec<? extends TARDISReference>> REFERENCES = DeferredRegister.create("acuatardisgadgets", TARDISReferenceRegistry.REGISTRY.key());
    /**
     * Holds the "refined" command parser, which init registers and then finishes the same way.
     */
    private static final DeferredRegister<TARDISParser<?,?>> PARSERS = DeferredRegister.create("acuatardisgadgets", TARDISParserRegistry.REGISTRY.key());

    /**
     * The wrapped TARDIS; isSameTARDIS compares this field by identity.
     */
    private final TardisLevelOperator operator;

    /**
     * Maps a control's class to the tag set sent with its event, and the first instanceof that
     * matches wins. left is true for attacks, because onInteractControl passes attack here. For
     * example, attacking an increment control gives {"increment","negative"}, and using it gives
     * {"increment","positive"}. An unknown control gives an empty set.
     */
    public static Set<String> getControlTags(ControlEntity control, boolean left) {
        Control c = control.controlSpecification().control();

        if(c instanceof RandomControl) return Set.of("randomizer");
        // The axis comes from the mixin accessor's button, and the switch covers X, Y and Z, so
        // each coordinate button yields one axis tag plus one sign tag.
        if(c instanceof CoordinateControl) return Set.of(
                switch(((CoordinateControlAccessor) c).getButton()) {
                    case X -> "x";
                    case Y -> "y";
                    case Z -> "z";
                },
                left ? "negative" : "positive");
        if(c instanceof FuelToggleControl) return Set.of("refueler");
        // An attack tags the door lock and a use tags the door itself.
        if(c instanceof ToggleDoorControl) return Set.of(left ? "door_lock" : "door");
        if(c instanceof IncrementControl) return Set.of("increment", left ? "negative" : "positive");
        // An attack asks for the current position readout and a use asks for the destination
        // readout.
        if(c instanceof ReadoutControl) return Set.of(left ? "current_pos_info" : "destination_pos_info");
        if(c instanceof DimensionalControl) return Set.of("dimension", left ? "negative" : "positive");
        if(c instanceof MonitorControl) return Set.of("console_gui");
        if(c instanceof FastReturnControl) return Set.of("fast_return");
        if(c instanceof HandbrakeControl) return Set.of("handbrake");
        if(c instanceof RotationControl) return Set.of("rotation", left ? "negative" : "positive");
        if(c instanceof ThrottleControl) return Set.of("throttle");
        return Set.of();
    }

    // Looked up reflectively so that both the pattern-less and the pattern-taking variants are supported
    private static ControlSpecification[] getControlSpecificationList(ConsoleTheme theme, ConsolePattern consolePattern) {
        try {
            // The first public method with this name and an accepted parameter list is invoked,
            // and other overloads are skipped. If none match, the empty array below makes
            // getGenericWithSuffix fall back to the plain id.
            for (Method method : ConsoleTheme.class.getMethods()) {
                if (method.getName().equals("getControlSpecificationList")) {
                    if (method.getParameters().length == 0) {
                        return (ControlSpecification[]) method.invoke(theme);
                    } else if (method.getParameters().length == 1 && method.getParameters()[0].getType() == ConsolePattern.class) {
                        return (ControlSpecification[]) method.invoke(theme, consolePattern);
                    }
                }
            }
        } catch (InvocationTargetException | IllegalAccessException e) {
            // Reflection failures are rethrown unchecked, so a failed lookup aborts the
            // interaction instead of returning no specs.
            throw new RuntimeException(e);
        }
        return new ControlSpecification[0];
    }

    // Suffixes the id with a number counting the generic controls up to this one
    private static class_2960 getGenericWithSuffix(ControlEntity control) {
        GlobalConsoleBlockEntity console = control.getConsoleBlockEntity();
        // When the control has no console block entity, the default pattern is used to pick the
        // spec list.
        ControlSpecification[] specs = getControlSpecificationList(control.consoleTheme(), console != null ? console.pattern() : ConsolePatterns.DEFAULT);

        // Numbering starts at 1, so two generic specs ahead of this one give the suffix "_3".
        int i = 1;

        for (ControlSpecification spec : specs) {
            // The match is by reference, so the control's spec must be the very object held in the
            // theme's array.
            if (spec == control.controlSpecification()) {
                return control.controlSpecification().control().getId().method_48331("_" + i);
            }
            // Only GENERIC_NO_SHOW specs raise the counter, and the counter is checked after the
            // identity test, so other controls between them leave the number unchanged.
            if (spec.control() == TRControlRegistry.GENERIC_NO_SHOW.get()) {
                i++;
            }
        }

        // Reached only when the control's spec is not in the list, and then no suffix is added.
        return control.controlSpecification().control().getId();
    }

    public static void init() {
        // A level counts as a TARDIS interior when the identifier of its dimension type matches
        // Tardis Refined's TARDIS type.
        TARDISCallbacks.IS_TARDIS_DIMENSION.register(dimension -> dimension.method_44013().method_29177() == TRDimensionTypes.TARDIS.method_29177());

        TARDISCallbacks.GET_TARDIS.register((world, pos) -> {
            // pos is ignored; a level of the TARDIS type gives its single operator if one exists,
            // and any other level gives nothing.
            if(world.method_44013() == TRDimensionTypes.TARDIS) return TardisLevelOperator.get(world).stream().map(TardisRefinedCompat::new);
            return Stream.empty();
        });
        TARDISCallbacks.GET_TARDIS_FROM_ITEM.register((server, item) -> {
            // Each dimension on the key's keychain is resolved to a server level. Levels that are
            // missing, of another type, or have no operator are dropped, so one key can yield
            // several TARDISes or none.
            if(item.method_7909() instanceof KeyItem) return KeyItem.getKeychain(item).stream()
                    .map(server::method_3847).filter(w -> w != null && w.method_44013() == TRDimensionTypes.TARDIS)
                    .map(TardisLevelOperator::get).filter(Optional::isPresent)
                    .map(Optional::get).map(TardisRefinedCompat::new);
            return Stream.empty();
        });

        // Scans every level the server has and wraps each TARDIS-type level that has an operator.
        TARDISCallbacks.GET_EVERY_TARDIS.register(server -> DimensionHelper.streamAllLevels(server).filter(w -> w.method_44013() == TRDimensionTypes.TARDIS)
                .flatMap(w -> TardisLevelOperator.get(w).stream())
                .map(TardisRefinedCompat::new));

        // Registration waits until the permission registry is ready; this class is then registered
        // for LINK_KEY and CHANGE_CONSOLE_ROOM.
        TARDISPermissionRegistry.REGISTRY.listen(() -> {
            TARDISPermissionRegistry.LINK_KEY.listen(key -> key.registerForTARDIS(TardisRefinedCompat.class));
            TARDISPermissionRegistry.CHANGE_CONSOLE_ROOM.listen(key -> key.registerForTARDIS(TardisRefinedCompat.class));
        });

        // Attacks pass attack=true, which selects the left-hand tags such as "negative",
        // "door_lock" and "current_pos_info".
        PlayerEvent.ATTACK_ENTITY.register((playerEntity, world, entity, hand, entityHitResult) -> EventHelper.toResult(onInteractControl(playerEntity, world, entity, hand, true)));
        PlayerEntityInteractEvent.EVENT.register((playerEntity, world, hand, entity, hitPos) -> {
            // Calls without a hit position return class_1269.field_5811 untouched, so only the
            // call carrying hitPos reaches onInteractControl.
            if(hitPos == null) return class_1269.field_5811;
            return onInteractControl(playerEntity, world, entity, hand, false);
        });

        // The codec must be registered before finishRegistrations is called on the same register.
        REFERENCES.register("refined_reference", () -> Reference.CODEC);
        TARDISReferenceRegistry.REGISTRY.finishRegistrations(REFERENCES);

        // Used by the parser below when the named level has no operator or is not a TARDIS
        // dimension.
        DynamicCommandExceptionType invalidTARDISDimension = new DynamicCommandExceptionType(object ->
                class_2561.method_43469("command.tardis_refined.dim_not_a_tardis", object));

        // The parser reads a dimension argument with class_2181, turns it into a wrapper or throws
        // the exception above, and suggests names from CommandHelper.SUGGEST_TARDISES.
        PARSERS.register("refined", () -> new TARDISParser<>(class_2181.method_9288(), class_2181::method_9289, (level) -> {
            Optional<TardisLevelOperator> operator = TardisLevelOperator.get(level);
            if (operator.isEmpty() || level.method_44013() != TRDimensionTypes.TARDIS) {
                throw invalidTARDISDimension.create(level);
            } else return new TardisRefinedCompat(operator.get());
        }, CommandHelper.SUGGEST_TARDISES));
        TARDISParserRegistry.REGISTRY.finishRegistrations(PARSERS);
    }

    private static class_1269 onInteractControl(class_1657 playerEntity, class_1937 world, class_1297 entity, class_1268 hand, boolean attack) {
        // Only server levels and control entities are handled; anything else falls through to
        // class_1269.field_5811.
        if(world instanceof class_3218 level && entity instanceof ControlEntity control) {
            class_1799 item = playerEntity.method_5998(hand);
            Optional<TardisLevelOperator> tardis = TardisLevelOperator.get(level);
            // A control entity in a level without an operator is not treated as a TARDIS control.
            if(tardis.isEmpty()) return class_1269.field_5811;
            RegistrySupplier<? extends TARDISPermission> permission = TARDISPermissionRegistry.CONTROLS;
            // Using the monitor with a key whose keychain lacks this dimension is checked against
            // LINK_KEY instead of CONTROLS.
            if(control.controlSpecification().control() == TRControlRegistry.MONITOR.get() && item.method_7909() instanceof KeyItem && !KeyItem.keychainContains(item, world.method_27983())) {
                permission = TARDISPermissionRegistry.LINK_KEY;
            }
            // A failed permission check returns class_1269.field_5814 before any event is fired.
            if(TARDISPermissionRegistry.failsPermissionCheck(new TardisRefinedCompat(tardis.get()), playerEntity, permission)) return class_1269.field_5814;

            // Controls at zero health and players that are not class_3222 get no event and end
            // with class_1269.field_5811.
            if(control.getControlHealth() > 0 && playerEntity instanceof class_3222 serverPlayer) {
                Control controlSpec = control.controlSpecification().control();
                // The callback's result is returned as the result of the click itself, and generic
                // controls are given their numbered id.
                return InteractControlCallback.EVENT.invoker().interaction(
                        new InteractControlCallback.ControlReferenceImpl(
                                new EventSource.EntitySource(control),
                                getControlTags(control, attack),
                                controlSpec != TRControlRegistry.GENERIC_NO_SHOW.get() ? controlSpec.getId() : getGenericWithSuffix(control)
                        ),
                        new EventSource.EntitySource(serverPlayer),
                        serverPlayer.method_5998(hand));
            }
        }
        return class_1269.field_5811;
    }

    @Override
    public boolean isSameTARDIS(TARDIS tardis) {
        // Equal only when the other wrapper holds the same operator object; other TARDIS
        // implementations never match.
        return tardis instanceof TardisRefinedCompat compat && compat.operator == operator;
    }

    public TardisRefinedCompat(TardisLevelOperator operator) {
        this.operator = operator;
    }

    @Override
    public Stream<class_2338> getConsolePositions() {
        GlobalConsoleBlockEntity console = operator.getPilotingManager().getCurrentConsole();
        // The stream always holds exactly one position, and class_2338.field_10980 stands in when
        // no console is current.
        return Stream.of(console != null ? console.method_11016() : class_2338.field_10980);
    }

    @Override
    public class_3218 getInteriorDimension() {
        // The cast requires the operator's level to be a class_3218.
        return (class_3218) operator.getLevel();
    }

    @Override
    public boolean setDestination(TARDISTarget dest) {
        TardisPilotingManager piloting = operator.getPilotingManager();
        // dest.getPos receives the Y of the current target position, and its result is converted
        // with class_2338.method_49638.
        piloting.setTargetPosition(class_2338.method_49638(dest.getPos(piloting.getTargetLocation().getPosition().method_10264())));
        piloting.setTargetDimension(operator.getLevel().method_8503().method_3847(dest.dim()));
        // The facing is changed only when dest carries a direction, and the method reports success
        // in every case.
        dest.direction().ifPresent(dir -> piloting.getTargetLocation().setDirection(dir));
        return true;
    }

    @Override
    public void startFlight(TARDISTarget dest, boolean minigame) {
        TardisPilotingManager piloting = operator.getPilotingManager();
        // The handbrake is released before beginFlight is called. The destination is set only if
        // beginFlight returns true, so a refused flight leaves the old target in place.
        if(piloting.isHandbrakeOn()) piloting.setHandbrakeOn(false);
        if(piloting.beginFlight(!minigame)) setDestination(dest);
    }

    @Override
    public boolean canChangeDimension() {
        // Changing dimension depends only on whether the DIMENSION_TRAVEL upgrade is unlocked.
        return operator.getUpgradeHandler().isUpgradeUnlocked(TRUpgrades.DIMENSION_TRAVEL.get());
    }

    @Override
    public boolean isDimensionAccessible(class_5321<class_1937> dim) {
        // A dimension must be both allowed and already discovered by this TARDIS's progression.
        if(
                !DimensionUtil.isAllowedDimension(dim) ||
                !operator.getProgressionManager().isLevelDiscovered(dim)
        ) return false;

        // The End also requires TardisHelper to report it completed.
        if(dim == class_1937.field_25181 && !TardisHelper.hasTheEndBeenCompleted(operator.getLevel().method_8503().method_3847(dim))) return false;

        return true;
    }

    @Override
    public Optional<TARDISTarget> getExteriorPos() {
        TardisNavLocation pos = operator.getPilotingManager().getCurrentLocation();
        // Always present; it copies the current location's dimension, position and facing.
        return Optional.of(TARDISTarget.get(pos.getDimensionKey(), pos.getPosition()).withFacing(pos.getDirection()));
    }

    @Override
    public Optional<TARDISTarget> getDestination() {
        TardisNavLocation pos = operator.getPilotingManager().getTargetLocation();
        // Always present; it mirrors getExteriorPos but reads the target location.
        return Optional.of(TARDISTarget.get(pos.getDimensionKey(), pos.getPosition()).withFacing(pos.getDirection()));
    }

    @Override
    public Optional<class_3218> getExteriorDimension() {
        // Empty when the current location has no level.
        return Optional.ofNullable(operator.getPilotingManager().getCurrentLocation().getLevel());
    }

    @Override
    public Optional<class_2561> getName() {
        // Always empty, because no name is read from the operator.
        return Optional.empty();
    }

    @Override
    public TARDISReference getReference() {
        return new Reference(operator.getLevelKey());
    }

    @Override
    public State getState() {
        TardisPilotingManager piloting = operator.getPilotingManager();
        // The checks run in order and the first match wins: a state below 2, recovery, desktop
        // generation, real-world flight and then the flight phases. For example, a TARDIS in
        // flight with throttle 0 that is neither taking off nor landing reports SUSPENDED_FLIGHT.
        if(operator.getTardisState() < 2) return State.POWERED_DOWN;
        else if(piloting.isInRecovery()) return State.BROKEN;
        else if(operator.getInteriorManager().isGeneratingDesktop() || operator.getInteriorManager().isWaitingToGenerate()) return State.REDECORATING;
        // Because the loaded check runs first, RWFCompat is reached only when the RWF mod is
        // present.
        if(
                Compat.Mods.TARDIS_REFINED_RWF.isLoaded() &&
                RWFCompat.isRWF(operator)
        ) return State.REAL_WORLD_FLIGHT;
        else if(piloting.isInFlight()) {
            if(piloting.isTakingOff()) return State.TAKEOFF;
            else if(piloting.isLanding()) return State.LANDING;
            else if(piloting.getThrottleStage() == 0) return State.SUSPENDED_FLIGHT;
            else return State.MID_FLIGHT;
        }
        return State.IDLE;
    }
    @Override
    public double getFuelPercentage() {
        return operator.getPilotingManager().getFuelPercentage();
    }

    @Override
    public double getFuelPercentageNeededForNoMinigame(TARDISTarget target) {
        // target is ignored; a fixed 50 is divided by the maximum fuel, so a maximum of 1000 gives
        // 0.05.
        return 50.0 / operator.getPilotingManager().getMaximumFuel();
    }


    /**
     * A serializable handle made from the TARDIS interior's level key alone.
     */
    public record Reference(class_5321<class_1937> tardisID) implements TARDISReference {
        /**
         * The key is stored under "id".
         */
        public static final MapCodec<Reference> CODEC =
                RecordCodecBuilder.mapCodec(instance -> instance.group(
               class_1937.field_25178.fieldOf("id").forGetter(Reference::tardisID)
        ).apply(instance, Reference::new));

        @Override
        public MapCodec<? extends TARDISReference> getCodec() {
            return CODEC;
        }

        @Override
        public Optional<TARDIS> getTARDIS(MinecraftServer server) {
            // The level is found with DimensionUtil. The result is empty when that level is
            // missing, of another dimension type, or has no operator.
            class_3218 level = DimensionUtil.getLevel(tardisID);
            if (level != null && level.method_44013().method_29177() == TRDimensionTypes.TARDIS.method_29177()) {
                return TardisLevelOperator.get(level).map(TardisRefinedCompat::new);
            }
            return Optional.empty();
        }

        @Override
        public class_2561 toText() {
            // The label uses the first five characters of the id path, so a path of fewer than
            // five characters makes substring throw.
            return TARDISReference.getTextTemplate(Compat.Mods.TARDIS_REFINED.getName(), tardisID.method_29177().method_12832().substring(0, 5));
        }
    }
}
