/*
 * Adapts TARDIM's TardimData to the mod's TARDIS interface and plugs TARDIM into the mod's shared
 * hooks. init registers callbacks that find TARDIMs by dimension, position or key item, or list
 * them all, plus a timer serializer for LandingEvent, a block interaction hook that reports panel
 * clicks through InteractControlCallback, and the reference codec and command argument parser.
 * Wrappers are built on demand around data from TardimManager and keep the server to resolve
 * levels. A flight runs TARDIM's demat command as a fake player; LandingEvent, scheduled 200 ticks
 * later unless a minigame is wanted, waits out takeoff and then runs remat.
 */
package net.valvilor.acuatardisgadgets.compat.tardim.fabric;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.swdteam.tardim.common.block.BlockPanelButtons;
import com.swdteam.tardim.common.block.BlockTardimPanelComputer;
import com.swdteam.tardim.common.command.tardim.CommandTardimBase;
import com.swdteam.tardim.common.command.tardim.ICommand;
import com.swdteam.tardim.common.init.CommandManager;
import com.swdteam.tardim.common.init.TRDDimensions;
import com.swdteam.tardim.common.init.TRDItems;
import com.swdteam.tardim.tardim.TardimData;
import com.swdteam.tardim.tardim.TardimManager;
import com.swdteam.tardim.tileentity.TileEntityBaseTardimPanel;
import com.swdteam.tardim.tileentity.TileEntityTardimPanelButtons;

import dev.architectury.registry.registries.DeferredRegister;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.argument.AnyTARDISArgumentServerType;
import net.valvilor.acuatardisgadgets.callback.InteractControlCallback;
import net.valvilor.acuatardisgadgets.callback.vanilla.PlayerBlockInteractEvent;
import net.valvilor.acuatardisgadgets.compat.Compat;
import net.valvilor.acuatardisgadgets.compat.tardim.TARDIM;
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
import net.valvilor.acuatardisgadgets.util.TimerCallbackCodecSerializer;
import net.valvilor.acuatardisgadgets.util.helpers.FakePlayerHelper;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2172;
import net.minecraft.class_233;
import net.minecraft.class_2338;
import net.minecraft.class_234;
import net.minecraft.class_2350;
import net.minecraft.class_236;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

public class TARDIMImpl implements TARDIS {

    private final TardimData tardis;
    private final MinecraftServer server;

    /**
     * Fake player identity used whenever this class runs a TARDIM command; it is built on
     * TARDIM.TARDIM_HELPER, so it stays the same across runs.
     */
    private static final GameProfile PROFILE = new GameProfile(TARDIM.TARDIM_HELPER, "TARDIMHELPER");
    /**
     * Both registers are filled in init, where each register call comes before the matching
     * finishRegistrations call.
     */
    private static final DeferredRegister<MapCodec<? extends TARDISReference>> REFERENCES = DeferredRegister.create("acuatardisgadgets", TARDISReferenceRegistry.REGISTRY.key());
    private static final DeferredRegister<TARDISParser<?, ?>> PARSERS = DeferredRegister.create("acuatardisgadgets", TARDISParserRegistry.REGISTRY.key());

    public TARDIMImpl(TardimData tardis, MinecraftServer server) {
        this.tardis = tardis;
        this.server = server;
    }

    /**
     * Serializable handle to a TARDIM by its numeric id, stored as an "id" field; getTARDIS is
     * empty when TardimManager has no TARDIM with that id.
     */
    public record Reference(int id) implements TARDISReference {

        public static final MapCodec<Reference> CODEC = RecordCodecBuilder.mapCodec((instance) -> instance.group(Codec.INT.fieldOf("id").forGetter(Reference::id)).apply(instance, Reference::new));

        @Override
        public Optional<TARDIS> getTARDIS(MinecraftServer server) {
            return Optional.ofNullable(TardimManager.getTardim(id)).map(tardis -> new TARDIMImpl(tardis, server));
        }

        @Override
        public class_2561 toText() {
            return TARDISReference.getTextTemplate(Compat.Mods.TARDIM.getName(), id+"");
        }

        @Override
        public MapCodec<? extends TARDISReference> getCodec() {
            return CODEC;
        }
    }

    /**
     * Timer callback that lands the TARDIM whose id is tardis; startFlight schedules it under the
     * name from getEventID.
     */
    public record LandingEvent(int tardis) implements class_234<MinecraftServer> {

        public static final MapCodec<LandingEvent> CODEC = RecordCodecBuilder.mapCodec((instance) -> instance.group(Codec.INT.fieldOf("tardis").forGetter(LandingEvent::tardis)).apply(instance, LandingEvent::new));

        @Override
        public void method_974(MinecraftServer server, class_236<MinecraftServer> manager, long gameTime) {
            ICommand command = CommandManager.getCommand("remat");
            // Without a registered remat command the landing is dropped and not rescheduled.
            if (command == null) return;
            // A TARDIM removed since the timer was set has nothing to land.
            TardimData data = TardimManager.getTardim(tardis());
            if (data == null) return;
            TARDIMImpl tardis = new TARDIMImpl(data, server);
            // Still taking off: try again next tick.
            if (tardis.getState() == State.TAKEOFF) {
                // Adds this same event again one tick later under the same name, so it keeps
                // polling until takeoff ends.
                server.method_27728().method_27859().method_143().method_985(tardis.getEventID(), gameTime+1, this);
            } else if (tardis.getState() == State.SUSPENDED_FLIGHT) {
                // Runs remat with no arguments from the first console position, or from
                // class_2338.field_10980 if there is none. An IDLE TARDIM matches neither branch,
                // and nothing happens.
                command.execute(new String[0], FakePlayerHelper.getFakePlayer(tardis.getInteriorDimension(), PROFILE), tardis.getConsolePositions().findAny().orElse(class_2338.field_10980), CommandTardimBase.CommandSource.PANEL_BLOCK);
            }
        }
    }

    public static void init() {
        // Only the TARDIM interior dimension counts as a TARDIS dimension.
        TARDISCallbacks.IS_TARDIS_DIMENSION.register(dim -> dim.method_27983() == TRDDimensions.TARDIS);
        // For a point in the interior dimension, TardimManager.getFromPos finds the owning TARDIM.
        // A null result gives an empty stream, as does any other dimension.
        TARDISCallbacks.GET_TARDIS.register((dim, pos) -> {
            if (dim.method_27983() == TRDDimensions.TARDIS)
                return Stream.ofNullable(TardimManager.getFromPos(class_2338.method_49638(pos))).map(tardis -> new TARDIMImpl(tardis, dim.method_8503()));
            return Stream.empty();
        });
        // Wraps every cached TARDIM, so a TARDIM missing from the cache is not listed.
        TARDISCallbacks.GET_EVERY_TARDIS.register((server) -> TardimManager.getCache().values().stream().map(tardis -> new TARDIMImpl(tardis, server)));
        TARDISCallbacks.GET_TARDIS_FROM_ITEM.register((server, item) -> {
            // Only a TARDIM key whose tag has a "key_id" entry of type 3 is read. That value is
            // the TARDIM id, and an unknown id gives an empty stream.
            if (item.method_31574(TRDItems.TARDIM_KEY) && item.method_7985() && item.method_7969().method_10573("key_id", 3)) {
                int key = item.method_7969().method_10550("key_id");
                return Stream.ofNullable(TardimManager.getTardim(key)).map(tardis -> new TARDIMImpl(tardis, server));
            }
            return Stream.empty();
        });
        // Lets a scheduled LandingEvent be written and read through its codec under the
        // tardim/landing id.
        class_233.field_1306.method_971(new TimerCallbackCodecSerializer<>(AcuaTARDISGadgets.getID("tardim/landing"), LandingEvent.class, LandingEvent.CODEC));

        // Only server players are handled. The computer block is detected by its block state
        // before the panel check by block entity, and anything else returns class_1269.field_5811.
        PlayerBlockInteractEvent.EVENT.register((player, level, hand, result) -> {
            class_2586 tile = level.method_8321(result.method_17777());
            if (player instanceof class_3222 serverPlayer) {
                if (level.method_8320(result.method_17777()).method_26204() instanceof BlockTardimPanelComputer) {
                    return InteractControlCallback.EVENT.invoker().interaction(new InteractControlCallback.ControlReferenceImpl(new EventSource.BlockEntitySource(level.method_8321(result.method_17777())), Set.of("console_gui"), new class_2960("tardim", "computer")), new EventSource.EntitySource(player), player.method_5998(hand));
                } else if (tile instanceof TileEntityBaseTardimPanel panel) {
                    // Example: the command "coord-add x -5" gives the name "coord-add", the
                    // control id tardim:coord-add and the tags {x, negative}. A command that
                    // starts with a space keeps its whole text as the name, because space must be
                    // above 0.
                    String command = getCommand(panel, result);
                    String name = command;
                    int space = command.indexOf(" ");
                    if (space > 0) name = name.substring(0, space);
                    return InteractControlCallback.EVENT.invoker().interaction(new InteractControlCallback.ControlReferenceImpl(new EventSource.BlockEntitySource(level.method_8321(result.method_17777())), TARDIM.getControlTags(command), new class_2960("tardim", name)), new EventSource.EntitySource(player), player.method_5998(hand));
                }
            }
            return class_1269.field_5811;
        });


        REFERENCES.register("tardim", () -> TARDIMImpl.Reference.CODEC);
        TARDISReferenceRegistry.REGISTRY.finishRegistrations(REFERENCES);

        // Parses an integer TARDIM id and resolves it with TardimManager, throwing
        // INVALID_TARDIS_EXCEPTION with that id when no TARDIM has it. Suggestions are the ids in
        // TardimManager's cache.
        PARSERS.register("tardim", () -> new TARDISParser<>(IntegerArgumentType.integer(), IntegerArgumentType::getInteger, (context, id) -> Optional.ofNullable(TardimManager.getTardim(id)).map(data -> new TARDIMImpl(data, context.getSource().method_9211())).orElseThrow(() -> AnyTARDISArgumentServerType.INVALID_TARDIS_EXCEPTION.create(id)), (context, builder) -> {return class_2172.method_9264(TardimManager.getCache().keySet().stream().map(Object::toString), builder);}));
        TARDISParserRegistry.REGISTRY.finishRegistrations(PARSERS);
    }

    /**
     * On a button panel, button 1 selects the left command and button 3 the right one. Button 2,
     * and any panel that is not a button panel, uses panel.getCommand().
     */
    private static String getCommand(TileEntityBaseTardimPanel panel, class_3965 hitPos) {
        if (panel instanceof TileEntityTardimPanelButtons buttons) {
            switch (TARDIM.getButtonPressed(hitPos, panel.method_11010().method_11654(BlockPanelButtons.FACING))) {
                case 1 -> {
                    return buttons.getCommand_l();
                }
                case 3 -> {
                    return buttons.getCommand_r();
                }
            }
        }
        return panel.getCommand();
    }

    // The console sits 7 blocks east of the interior door position.
    @Override
    public Stream<class_2338> getConsolePositions() {
        // The stream always holds exactly one position.
        return Stream.of(class_2338.method_49638(tardis.getDoorPosition()).method_10089(7));
    }

    @Override
    public class_3218 getInteriorDimension() {
        return server.method_3847(TRDDimensions.TARDIS);
    }

    /**
     * One timer name per TARDIM id, shared by startFlight and by LandingEvent's retries.
     */
    private String getEventID() {
        return AcuaTARDISGadgets.getID("tardim/landing/"+tardis.getId()).toString();
    }

    @Override
    public boolean setDestination(TARDISTarget target) {
        // A pending travel location takes priority over the current one, and that location's Y is
        // passed to target.getBlockPos. The method always returns true.
        TardimData.Location currentLocation = tardis.getTravelLocation();
        if (currentLocation == null) currentLocation = tardis.getCurrentLocation();
        TardimData.Location newLocation = new TardimData.Location(target.getBlockPos(currentLocation.getPos().method_10264()), target.dim());
        if (target.yaw().isPresent()) {
            newLocation.setFacing(class_2350.method_10150(target.yaw().getAsDouble()).method_10153());
        }
        tardis.setTravelLocation(newLocation);
        return true;
    }

    @Override
    public void startFlight(TARDISTarget target, boolean minigame) {
        // When TARDIM has no demat command, nothing at all happens, not even setting the
        // destination.
        ICommand command = CommandManager.getCommand("demat");
        if (command != null) {
            setDestination(target);
            command.execute(new String[0], FakePlayerHelper.getFakePlayer(getInteriorDimension(), PROFILE), getConsolePositions().findAny().orElse(class_2338.field_10980), CommandTardimBase.CommandSource.PANEL_BLOCK);
            // 200 ticks on server.method_30002()'s game time is about 10 seconds at 20 ticks per
            // second, the point where getState turns TAKEOFF into SUSPENDED_FLIGHT. If takeoff is
            // still running, LandingEvent retries each tick.
            if (!minigame) {
                server.method_27728().method_27859().method_143().method_985(getEventID(), server.method_30002().method_8510()+200, new LandingEvent(tardis.getId()));
            }
        }
    }

    /**
     * Every dimension is allowed, whatever dim is passed.
     */
    @Override
    public boolean canChangeDimension() {
        return true;
    }

    @Override
    public boolean isDimensionAccessible(class_5321<class_1937> dim) {
        return true;
    }

    @Override
    public Optional<TARDISTarget> getExteriorPos() {
        // Empty when TARDIM reports no current location.
        return Optional.ofNullable(tardis.getCurrentLocation()).map(loc -> TARDISTarget.get(loc.getLevel(), loc.getPos()));
    }

    @Override
    public Optional<TARDISTarget> getDestination() {
        // Empty when getTravelLocation returns null.
        return Optional.ofNullable(tardis.getTravelLocation()).map(loc -> TARDISTarget.get(loc.getLevel(), loc.getPos()));
    }

    @Override
    public Optional<class_3218> getExteriorDimension() {
        return Optional.ofNullable(tardis.getCurrentLocation()).map(loc -> server.method_3847(loc.getLevel()));
    }

    @Override
    public Optional<class_2561> getName() {
        // The name comes from the TARDIM owner through TARDISHelper.getOwnedTARDISName and can be
        // empty.
        return TARDISHelper.getOwnedTARDISName(server, tardis.getOwner());
    }

    @Override
    public TARDISReference getReference() {
        return new Reference(tardis.getId());
    }

    // In flight for more than 10 seconds counts as suspended flight.
    @Override
    public State getState() {
        if (tardis.isInFlight()) {
            // Flight start is counted in seconds. Entered at 1000 with the clock at 1011, 1000 <
            // 1001 holds, so the state is SUSPENDED_FLIGHT; at 1010, 1000 < 1000 fails, so it is
            // still TAKEOFF.
            if (tardis.getTimeEnteredFlight() < System.currentTimeMillis()/1000-10) return State.SUSPENDED_FLIGHT;
            return State.TAKEOFF;
        }
        return State.IDLE;
    }

    @Override
    public double getFuelPercentage() {
        // Fuel of 50 gives 0.5.
        return tardis.getFuel() / 100.0;
    }

    @Override
    public double getFuelPercentageNeededForNoMinigame(TARDISTarget target) {
        Optional<TARDISTarget> currentPos = getExteriorPos();
        // With no known exterior location or level, 0 is returned and no fuel is required. A
        // target level the server does not return gives infinity, which no fuel amount meets.
        if (currentPos.isEmpty()) return 0.0;
        Optional<class_3218> currentLevel = getExteriorDimension();
        if (currentLevel.isEmpty()) return 0.0;
        class_3218 targetLevel = server.method_3847(target.dim());
        if (targetLevel == null) return Double.POSITIVE_INFINITY;
        // Both positions are taken with getBlockPos(0), and TARDIM's fuel cost is divided by 100
        // in the same way as in getFuelPercentage.
        return tardis.calculateFuelForJourney(currentLevel.get(), targetLevel, currentPos.get().getBlockPos(0), target.getBlockPos(0)) / 100.0;
    }

    @Override
    public boolean isSameTARDIS(TARDIS other) {
        // Compares the wrapped TardimData by reference, so two separate wrappers around the same
        // data match.
        return other instanceof TARDIMImpl tardim && tardim.tardis == tardis;
    }

    @Override
    public TARDISSecurity getSecurityManager() {
        // Permissions are not tracked here. hasPermission ignores which permission is asked for
        // and defers to TARDIM, the add and remove calls change nothing, no entities are tracked,
        // and supportsSecurityManagerInterface reports false.
        return new TARDISSecurity() {
            @Override
            public boolean hasPermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
                // A player not found in the server's player list is denied.
                class_3222 player = server.method_3760().method_14602(entity);
                if (player == null) return false;
                return tardis.hasPermission(player);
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
}
