/*
 * Connects Mini TARDIS ships to the gadget mod's generic TARDIS interface by wrapping each ship's
 * Tardis component in a MiniTARDIS object. The static init method registers lookup callbacks, a
 * console-block interaction hook that turns clicks into tagged control events, a reference codec
 * and a command-argument parser. The instance methods turn generic targets and states into Mini
 * TARDIS destinations, flight states and control settings and back. Two custom flight states let a
 * takeoff skip the minigame: TakeOffWithoutMinigameState hands over to SafeDrifting, which goes
 * straight to landing search on its first tick.
 */
package net.valvilor.acuatardisgadgets.compat.mini_tardis;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.architectury.registry.registries.DeferredRegister;
import dev.enjarai.minitardis.block.ModBlocks;
import dev.enjarai.minitardis.block.TardisAware;
import dev.enjarai.minitardis.block.console.ConsoleComparatorBlock;
import dev.enjarai.minitardis.block.console.ConsoleInput;
import dev.enjarai.minitardis.command.TardisCommand;
import dev.enjarai.minitardis.component.ModComponents;
import dev.enjarai.minitardis.component.PartialTardisLocation;
import dev.enjarai.minitardis.component.Tardis;
import dev.enjarai.minitardis.component.TardisLocation;
import dev.enjarai.minitardis.component.flight.BootingUpState;
import dev.enjarai.minitardis.component.flight.CrashedState;
import dev.enjarai.minitardis.component.flight.CrashingState;
import dev.enjarai.minitardis.component.flight.DisabledState;
import dev.enjarai.minitardis.component.flight.DriftingState;
import dev.enjarai.minitardis.component.flight.FlightState;
import dev.enjarai.minitardis.component.flight.FlyingState;
import dev.enjarai.minitardis.component.flight.LandingState;
import dev.enjarai.minitardis.component.flight.SearchingForLandingState;
import dev.enjarai.minitardis.component.flight.SuspendedFlightState;
import dev.enjarai.minitardis.component.flight.TakingOffState;
import dev.enjarai.minitardis.component.screen.app.DimensionsApp;
import dev.enjarai.minitardis.component.screen.app.ScreenAppTypes;
import dev.onyxstudios.cca.api.v3.component.ComponentAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.argument.AnyTARDISArgumentServerType;
import net.valvilor.acuatardisgadgets.callback.InteractControlCallback;
import net.valvilor.acuatardisgadgets.callback.vanilla.PlayerBlockInteractEvent;
import net.valvilor.acuatardisgadgets.compat.Compat;
import net.valvilor.acuatardisgadgets.registry.TARDISParserRegistry;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.registry.TARDISReferenceRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISCallbacks;
import net.valvilor.acuatardisgadgets.tardis.TARDISReference;
import net.valvilor.acuatardisgadgets.tardis.parser.TARDISParser;
import net.valvilor.acuatardisgadgets.util.EventSource;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.DimensionHelper;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2747;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_4844;
import net.minecraft.class_5242;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * Holds no state of its own beyond the wrapped component, so a new wrapper is made on every lookup
 * and identity checks compare the wrapped Tardis instead of the wrappers.
 */
public class MiniTARDIS implements TARDIS {
    private final Tardis tardis;

    public MiniTARDIS(Tardis tardis) {
        this.tardis = tardis;
    }

    /**
     * A dimension counts as a TARDIS dimension when the TardisAware lookup finds a Tardis for it.
     */
    private static class IsTARDISDimension implements TARDISCallbacks.IsTARDISDimension, TardisAware {
        @Override
        public boolean isTARDISDimension(class_1937 dimension) {
            return getTardis(dimension).isPresent();
        }
    }

    /**
     * Ignores pos and yields at most one MiniTARDIS, the one tied to the given world, or an empty
     * stream.
     */
    private static class GetTARDIS implements TARDISCallbacks.GetTARDIS, TardisAware {
        @Override
        public Stream<TARDIS> getTARDIS(class_3218 world, class_243 pos) {
            return getTardis(world).stream().map(MiniTARDIS::new);
        }
    }

    /**
     * A singleton state; Codec.unit writes no data and always decodes back to INSTANCE, so saving
     * and loading mid-flight keeps the same object.
     */
    public static class SafeDrifting implements FlightState {
        private static final SafeDrifting INSTANCE = new SafeDrifting();
        public static final class_2960 ID = AcuaTARDISGadgets.getID("safe_drifting");
        public static final Codec<SafeDrifting> CODEC = Codec.unit(INSTANCE);

        private SafeDrifting() {
        }

        public static SafeDrifting getInstance() {
            return INSTANCE;
        }
        @Override
        public FlightState tick(Tardis tardis) {
            //Handle cross-dimensional flights by immediately sending it to the proper dimension
            Optional<PartialTardisLocation> loc = tardis.getCurrentLocation().right();
            Optional<class_5321<class_1937>> target = tardis.getDestination().map(TardisLocation::worldKey);
            // Only the world key changes here; the destination's position is left for the landing
            // search to resolve.
            if (loc.isPresent() && target.isPresent() && loc.get().worldKey() != target.get())
                tardis.setCurrentLocation(new PartialTardisLocation(target.get()));

            // Always hand over to landing search on the first tick, so this state never actually
            // drifts.
            return new SearchingForLandingState(false, 0);
        }

        @Override
        public class_2960 id() {
            return ID;
        }
    }

    /**
     * Behaves as a normal takeoff but ends in SafeDrifting instead of the regular next state.
     */
    public static class TakeOffWithoutMinigameState extends TakingOffState {
        public static final class_2960 ID = AcuaTARDISGadgets.getID("taking_off_no_minigame");
        /**
         * Saving ticks_passed lets a takeoff interrupted by a save resume with the same tick
         * count.
         */
        public static final Codec<TakeOffWithoutMinigameState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.fieldOf("ticks_passed")
                        .forGetter(s -> s.ticksPassed)
        ).apply(instance, TakeOffWithoutMinigameState::new));

        public TakeOffWithoutMinigameState(int ticksPassed) {
            // ticksPassed is inherited from TakingOffState, so this constructor restores progress
            // without calling a matching super constructor.
            this.ticksPassed = ticksPassed;
        }

        public TakeOffWithoutMinigameState() {
            super();
        }

        @Override
        public FlightState getNextState(Tardis tardis) {
            return SafeDrifting.getInstance();
        }

        @Override
        public class_2960 id() {
            return ID;
        }
    }

    /**
     * Both nudge button blocks get a name that also includes their facing value's method_10151
     * string, so each facing yields a distinct name; every other block uses its plain registry
     * name.
     */
    private static class_2960 getName(class_2680 state) {
        if (state.method_27852(ModBlocks.NUDGE_DESTINATION_BUTTON_1) || state.method_27852(ModBlocks.NUDGE_DESTINATION_BUTTON_2))
            return state.method_26204().arch$registryName().method_48331(state.method_11654(class_2383.field_11177).method_10151());
        return state.method_26204().arch$registryName();
    }

    /**
     * Turns a console block into the tag set that InteractControlCallback listeners receive; any
     * block not listed here gets an empty set.
     */
    private static Set<String> getControlTags(class_1937 level, class_2338 pos, class_2680 state) {
        if (state.method_27852(ModBlocks.CONSOLE_SCREEN) || state.method_27852(ModBlocks.WALL_SCREEN))
            return Set.of("console_gui");
        else if (state.method_27852(ModBlocks.HANDBRAKE))
            return Set.of("handbrake");
        else if (state.method_27852(ModBlocks.POWER_COUPLING))
            return Set.of("power");
        else if (state.method_27852(ModBlocks.RESET_DESTINATION_BUTTON))
            return Set.of("reset_to_current_pos");
        else if (state.method_27852(ModBlocks.NUDGE_DESTINATION_BUTTON_1) || state.method_27852(ModBlocks.NUDGE_DESTINATION_BUTTON_2)) {
            // The nudge axis comes from the facing's axis and the sign from its direction along
            // that axis, so a button always yields one axis tag and one sign tag.
            String axis = switch (state.method_11654(class_2383.field_11177).method_10166()) {
                case field_11052 -> "y";
                case field_11051 -> "z";
                case field_11048 -> "x";
            };
            String sign = switch (state.method_11654(class_2383.field_11177).method_10171()) {
                case field_11060 -> "negative";
                case field_11056 -> "positive";
            };
            return Set.of(axis, sign);
        }
        else if (state.method_27852(ModBlocks.COORDINATE_SCALE_SELECTOR))
            return Set.of("increment", "positive");
        else if (state.method_27852(ModBlocks.ROTATION_SELECTOR))
            return Set.of("rotation", "positive");
        else if (state.method_27852(ModBlocks.VERTICAL_NUDGE_DESTINATION_BUTTON)) {
            class_2350 direction = state.method_11654(class_2383.field_11177);
            // The direction is read from the vertical button's facing, and the block one step that
            // way is checked for a state comparator.
            class_2680 comparator = level.method_8320(pos.method_10093(direction));
            if (comparator.method_27852(ModBlocks.STATE_COMPARATOR)) {
                // Comparator mode field_12578 means up and any other mode means down; without a
                // comparator next to it the button yields only "y" with no sign.
                boolean up = comparator.method_11654(ConsoleComparatorBlock.COMPARATOR_MODE) == class_2747.field_12578;
                return Set.of("y", up ? "positive" : "negative");
            }
            return Set.of("y");
        }
        else if (state.method_27852(ModBlocks.REFUEL_TOGGLE))
            return Set.of("refueler");
        return Set.of();
    }

    public static void init() {
        TARDISCallbacks.IS_TARDIS_DIMENSION.register(new IsTARDISDimension());
        TARDISCallbacks.GET_TARDIS.register(new GetTARDIS());
        // Scans every loaded level and keeps those that hold a TARDIS reference, so the result
        // grows with the number of levels.
        TARDISCallbacks.GET_EVERY_TARDIS.register(server -> DimensionHelper.streamAllLevels(server)
                .flatMap(level -> ((ComponentAccess) level).getComponent(ModComponents.TARDIS_REFERENCE).getTardis().stream()).map(MiniTARDIS::new));

        PlayerBlockInteractEvent.EVENT.register((player, level, hand, hit) -> {
            class_2680 state = level.method_8320(hit.method_17777());
            // Only a class_3222 player clicking a ConsoleInput block is handled; any other click
            // returns field_5811 and the block acts normally.
            if (player instanceof class_3222 sp && state.method_26204() instanceof ConsoleInput) {
                // The permission check runs before the control callback, so a refused player
                // returns field_5814 and listeners never see the click.
                if (TARDISPermissionRegistry.failsPermissionCheck(((ComponentAccess) level).getComponent(ModComponents.TARDIS_REFERENCE).getTardis().map(MiniTARDIS::new), player, TARDISPermissionRegistry.CONTROLS))
                    return class_1269.field_5814;
                return InteractControlCallback.EVENT.invoker().interaction(new InteractControlCallback.ControlReferenceImpl(new EventSource.BlockSource(hit.method_17777(), level), getControlTags(level, hit.method_17777(), state), getName(state)), new EventSource.EntitySource(player), player.method_5998(hand));
            }
            return class_1269.field_5811;
        });

        REFERENCES.register("reference", () -> Reference.CODEC);
        // The codec must be queued on REFERENCES before finishRegistrations is called with it, or
        // the reference type would not be registered.
        TARDISReferenceRegistry.REGISTRY.finishRegistrations(REFERENCES);

        Method suggestTardii;
        try {
            // suggestTardii is private in TardisCommand, so it is reached by reflection; if it is
            // absent, init fails at once instead of at the first command.
            suggestTardii = TardisCommand.class.getDeclaredMethod("suggestTardii", CommandContext.class, SuggestionsBuilder.class);
            suggestTardii.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        PARSERS.register("parser", () -> new TARDISParser<>(class_5242.method_27643(), class_5242::method_27645, (context, uuid) -> {
            // Looks up the parsed UUID in the Tardis holder stored on the server's method_27728()
            // data; an unknown UUID becomes a command syntax error that names the UUID.
            Optional<Tardis> tardis = ModComponents.TARDIS_HOLDER.get(context.getSource().method_9211().method_27728()).getTardis(uuid);
            if (tardis.isEmpty())
                throw AnyTARDISArgumentServerType.INVALID_TARDIS_EXCEPTION.create(uuid);
            return new MiniTARDIS(tardis.get());
        }, (ctx, builder) -> {
            try {
                // The null receiver relies on suggestTardii being static; any reflection failure
                // while suggesting is rethrown unchecked.
                return (CompletableFuture<Suggestions>) suggestTardii.invoke(null, ctx, builder);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }));
        TARDISParserRegistry.REGISTRY.finishRegistrations(PARSERS);
    }

    /**
     * Static fields run at class initialisation, before init can be called, so these registers
     * exist even though they are declared after init.
     */
    private static final DeferredRegister<MapCodec<? extends TARDISReference>> REFERENCES = DeferredRegister.create("mini_tardis", TARDISReferenceRegistry.REGISTRY.key());
    private static final DeferredRegister<TARDISParser<?, ?>> PARSERS = DeferredRegister.create("mini_tardis", TARDISParserRegistry.REGISTRY.key());

    @Override
    public Stream<class_2338> getConsolePositions() {
        return Stream.of(tardis.getInteriorCenter());
    }

    @Override
    public class_3218 getInteriorDimension() {
        return tardis.getInteriorWorld();
    }

    @Override
    public boolean setDestination(TARDISTarget target) {
        // A locked destination refuses every change, including the ones startFlight makes.
        if (tardis.getControls().isDestinationLocked())
            return false;
        int x = class_3532.method_15357(target.x());
        int z = class_3532.method_15357(target.z());

        // Facing comes from the target if it has one, else from the current destination, else from
        // the landed location, else from a random pick using the interior world's generator.
        class_2350 facing = target.direction().orElse(tardis.getDestination().or(tardis::getCurrentLandedLocation)
                .map(TardisLocation::facing).orElseGet(() -> class_2350.method_10139(tardis.getInteriorWorld().method_8409().method_43048(3))));
        class_3218 world = tardis.getServer().method_3847(target.dim());

        // A dimension the server cannot return as a world is refused without changing the
        // destination.
        if (world == null)
            return false;

        int y;
        if (target.y().isPresent()) {
            y = class_3532.method_15357(target.y().getAsDouble());
        } else {
            // Without a target y, the height of the existing destination or landed spot is reused,
            // and only if neither exists is the height read from the target world at x, z.
            y = tardis.getDestination().or(tardis::getCurrentLandedLocation).map(pos -> pos.pos().method_10264())
                    .orElseGet(() -> world.method_8624(class_2902.class_2903.field_13197, x, z));
        }

        // Passes false as the second argument and returns the Tardis's own answer, so the caller
        // learns whether the new location was taken.
        return tardis.setDestination(new TardisLocation(target.dim(), new class_2338(x, y, z), facing), false);
    }

    @Override
    public void startFlight(TARDISTarget target, boolean minigame) {
        // Both states tick the same takeoff, but only the no-minigame one ends in SafeDrifting.
        TakingOffState state = minigame ? new TakingOffState() : new TakeOffWithoutMinigameState();
        Optional<TARDISTarget> prevDestination = this.getDestination();
        boolean wasLocked = tardis.getControls().isDestinationLocked();
        // Must run before the lock below, since setDestination refuses any change while locked; if
        // the destination was already locked, the new target is silently not applied.
        this.setDestination(target);
        tardis.getControls().refuelToggle(false);
        tardis.getControls().setDestinationLocked(true, false);
        // Refuelling is turned off and the conduits on before the state change is suggested, and
        // these settings are not undone if the takeoff is refused.
        tardis.getControls().setEnergyConduits(true);
        // Ask the TARDIS to switch to the takeoff state. If it refuses, the destination lock goes
        // back to how it was and, if there was an earlier destination, that destination is
        // restored. If there was no earlier destination, the new one stays even though the
        // takeoff was refused.
        if (!tardis.suggestStateTransition(state)) {
            tardis.getControls().setDestinationLocked(wasLocked, false);
            if (prevDestination.isPresent())
                //Revert the destination back if the suggested state is rejected
                this.setDestination(prevDestination.get());
        }
    }

    @Override
    public boolean canChangeDimension() {
        // Changing dimension depends only on whether the DIMENSIONS screen app is installed.
        return tardis.getControls().getScreenApp(ScreenAppTypes.DIMENSIONS).isPresent();
    }

    @Override
    public boolean isDimensionAccessible(class_5321<class_1937> dim) {
        // The exterior's current world is always reachable; any other dimension must be listed by
        // an installed DimensionsApp.
        if (tardis.getExteriorWorldKey() == dim)
            return true;
        return tardis.getControls().getScreenApp(ScreenAppTypes.DIMENSIONS)
                .map(app -> {
                    if (app instanceof DimensionsApp d)
                        return d.accessibleDimensions.contains(dim);
                    return false;
                }).orElse(false);
    }

    @Override
    public Optional<TARDISTarget> getExteriorPos() {
        // Empty while the ship has no landed location, for example in flight.
        return tardis.getCurrentLandedLocation()
                .map(p -> TARDISTarget.get(p.worldKey(), p.pos().method_46558()).withFacing(p.facing()));
    }

    @Override
    public Optional<TARDISTarget> getDestination() {
        return tardis.getDestination()
                .map(pos -> TARDISTarget.get(pos.worldKey(), pos.pos().method_46558()).withFacing(pos.facing()));
    }

    @Override
    public Optional<class_3218> getExteriorDimension() {
        // ofNullable covers a world key the server cannot return as a world, as setDestination
        // also checks.
        return Optional.ofNullable(tardis.getServer().method_3847(tardis.getExteriorWorldKey()));
    }

    @Override
    public Optional<class_2561> getName() {
        return Optional.empty();
    }

    @Override
    public TARDISReference getReference() {
        // Only the UUID is kept, so the reference can be saved and resolved again later through
        // the holder.
        return new Reference(tardis.uuid());
    }

    @Override
    public State getState() {
        FlightState state = tardis.getState();
        // The order matters: TakeOffWithoutMinigameState matches TakingOffState and so reports
        // TAKEOFF, while SafeDrifting matches none of these checks and falls through to IDLE.
        if (state instanceof FlyingState || state instanceof DriftingState || state instanceof SearchingForLandingState)
            return State.MID_FLIGHT;
        if (state instanceof SuspendedFlightState)
            return State.SUSPENDED_FLIGHT;
        if (state instanceof TakingOffState)
            return State.TAKEOFF;
        if (state instanceof LandingState || state instanceof CrashingState)
            return State.LANDING;
        if (state instanceof DisabledState || state instanceof BootingUpState)
            return State.POWERED_DOWN;
        if (state instanceof CrashedState)
            return State.BROKEN;
        return State.IDLE;
    }

    @Override
    public double getFuelPercentage() {
        // Fuel is taken out of 1000, so a fuel value of 250 gives 0.25.
        return tardis.getFuel() / 1000.0;
    }

    @Override
    public double getFuelPercentageNeededForNoMinigame(TARDISTarget target) {
        int takeoffDuration = 200;
        int landingDuration = 180;
        // The same for every target: (200 + 180) / 2.0 / 1000 gives 0.19.
        return (takeoffDuration + landingDuration) / 2.0 / 1000;
    }

    @Override
    public boolean isSameTARDIS(TARDIS other) {
        // Compares the wrapped Tardis by identity, so two separate wrappers of one ship count as
        // the same.
        return other instanceof MiniTARDIS mini && mini.tardis == this.tardis;
    }

    public record Reference(UUID uuid) implements TARDISReference {
        /**
         * Stores the UUID under the key "id".
         */
        public static final MapCodec<Reference> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                class_4844.field_40825.fieldOf("id")
                        .forGetter(Reference::uuid)
        ).apply(instance, Reference::new));

        @Override
        public Optional<TARDIS> getTARDIS(MinecraftServer server) {
            // Empty when no Tardis with this UUID exists on the server.
            return ModComponents.TARDIS_HOLDER.get(server.method_27728()).getTardis(uuid).map(MiniTARDIS::new);
        }

        @Override
        public class_2561 toText() {
            // Uses only the first five characters of the UUID string as a short label, so labels
            // can collide between ships.
            return TARDISReference.getTextTemplate(Compat.Mods.MINI_TARDIS.getName(), uuid.toString().substring(0, 5));
        }

        @Override
        public MapCodec<? extends TARDISReference> getCodec() {
            return CODEC;
        }
    }
}
