/*
 * Wraps a TARDIM TardimData and the server in the shared TARDIS interface, so gadgets can read
 * location, fuel and state, and can start flights. init connects TARDIM to the shared callbacks:
 * the dimension and position lookups, a saved landing timer, control-use criteria and the
 * reference codec. A flight runs TARDIM's "demat" command as a fake player at the console. A
 * LandingEvent keyed to that TARDIM then queues itself again while the state is TAKEOFF, and runs
 * "remat" once the state is SUSPENDED_FLIGHT. State comes from wall-clock seconds since the TARDIM
 * entered flight.
 */
package net.valvilor.acuatardisgadgets.compat.tardim.forge;

import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.swdteam.common.block.BlockPanelButtons;
import com.swdteam.common.block.BlockTardimPanelComputer;
import com.swdteam.common.command.tardim.CommandTardimBase;
import com.swdteam.common.command.tardim.ICommand;
import com.swdteam.common.init.CommandManager;
import com.swdteam.common.init.TRDDimensions;
import com.swdteam.tardim.TardimData;
import com.swdteam.tardim.TardimManager;
import com.swdteam.tileentity.TileEntityBaseTardimPanel;
import com.swdteam.tileentity.TileEntityTardimPanelButtons;

import dev.architectury.registry.registries.DeferredRegister;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.GadgetCriteria;
import net.valvilor.acuatardisgadgets.callback.PlayerBlockInteractEvent;
import net.valvilor.acuatardisgadgets.compat.Compat;
import net.valvilor.acuatardisgadgets.compat.tardim.TARDIM;
import net.valvilor.acuatardisgadgets.registry.TARDISReferenceRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDISCallbacks;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.valvilor.acuatardisgadgets.tardis.TARDISReference;
import net.valvilor.acuatardisgadgets.tardis.TARDISSecurity;
import net.valvilor.acuatardisgadgets.util.FakePlayerHelper;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.TimerCallbackCodecSerializer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.timers.TimerCallback;
import net.minecraft.world.level.timers.TimerCallbacks;
import net.minecraft.world.level.timers.TimerQueue;
import net.minecraft.world.phys.BlockHitResult;

import org.joml.Vector3d;

public class TARDIMImpl implements TARDIS {
    /**
     * Profile for the fake player that issues the demat and remat commands, built from the
     * TARDIM_HELPER id.
     */
    private static final GameProfile PROFILE = new GameProfile(TARDIM.TARDIM_HELPER, "TARDIMHELPER");
    /**
     * Holds the TARDIM reference codec until init registers it and hands this register to
     * TARDISReferenceRegistry.
     */
    private static final DeferredRegister<MapCodec<? extends TARDISReference>> REFERENCES =
            DeferredRegister.create("acuatardisgadgets", TARDISReferenceRegistry.REGISTRY.key());
    private final TardimData tardis;
    private final MinecraftServer server;

    public TARDIMImpl(TardimData tardis, MinecraftServer server) {
        this.tardis = tardis;
        this.server = server;
    }

    /**
     * A stored handle that keeps only the TARDIM's integer id under the key "id". getTARDIS looks
     * the id up again in TardimManager and gives empty when no TARDIM has that id.
     */
    public record Reference(int id) implements TARDISReference {
        public static final MapCodec<Reference> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.fieldOf("id").forGetter(Reference::id)
        ).apply(instance, Reference::new));

        @Override
        public Optional<TARDIS> getTARDIS(MinecraftServer server) {
            return Optional.ofNullable(TardimManager.getTardim(id)).map(tardis -> new TARDIMImpl(tardis, server));
        }

        @Override
        public Component toText() {
            return TARDISReference.getTextTemplate(Compat.Mods.TARDIM.getName(), id + "");
        }

        @Override
        public MapCodec<? extends TARDISReference> getCodec() {
            return CODEC;
        }
    }

    /**
     * A timer callback that keeps only the TARDIM id, under the key "tardis". init registers its
     * serializer as tardim/landing so the timer queue can encode it.
     */
    public record LandingEvent(int tardis) implements TimerCallback<MinecraftServer> {
        public static final MapCodec<LandingEvent> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.fieldOf("tardis").forGetter(LandingEvent::tardis)
        ).apply(instance, LandingEvent::new));

        @Override
        public void m_5821_(MinecraftServer pServer, TimerQueue<MinecraftServer> pTimerQueue, long pCurrentTime) {
            ICommand command = CommandManager.getCommand("remat");
            if(command != null) {
                // The TARDIM is looked up again by ID at fire time, because only the ID is stored
                // in the saved timer callback. A TARDIM removed since then has nothing to land.
                TardimData data = TardimManager.getTardim(this.tardis);
                if(data == null) return;
                TARDIMImpl tardis = new TARDIMImpl(data, pServer);
                // For the first ten seconds of flight the TARDIM is still TAKEOFF, so the callback
                // queues itself again under the same event id at pCurrentTime + 1 and checks then.
                // In the IDLE state it does nothing.
                if(tardis.getState() == TARDIS.State.TAKEOFF) {
                    pServer.m_129910_().m_5996_().m_7540_().m_82261_(tardis.getEventID(), pCurrentTime + 1, this);
                }
                else if(tardis.getState() == TARDIS.State.SUSPENDED_FLIGHT) {
                    // Lands the TARDIM by running remat with no arguments as the helper fake
                    // player, at the first console position, with PANEL_BLOCK as the source.
                    command.execute(new String[0], FakePlayerHelper.getFakePlayer(tardis.getInteriorDimension(), PROFILE), tardis.getConsolePositions().findAny().orElse(BlockPos.f_121853_), CommandTardimBase.CommandSource.PANEL_BLOCK);
                }
            }
        }
    }
    /**
     * Must run once during setup. The reference codec is added to REFERENCES before the register
     * goes to finishRegistrations.
     */
    public static void init() {
        TARDISCallbacks.IS_TARDIS_DIMENSION.register(dim -> dim.m_46472_() == TRDDimensions.TARDIS);
        // Only positions in the TARDIM dimension are looked up. getFromPos yields zero or one
        // TARDIM, so the stream holds at most one wrapper.
        TARDISCallbacks.GET_TARDIS.register((dim, pos) -> {
            if(dim.m_46472_() == TRDDimensions.TARDIS) {
                return Stream.ofNullable(TardimManager.getFromPos(BlockPos.m_274446_(pos))).map(tardis -> new TARDIMImpl(tardis, dim.m_7654_()));
            }
            return Stream.empty();
        });
        TARDISCallbacks.GET_EVERY_TARDIS.register(server -> TardimManager.getCache().values().stream().map(tardis -> {
            return new TARDIMImpl(tardis, server);
        }));

        TimerCallbacks.f_82226_.m_82232_(new TimerCallbackCodecSerializer<>(AcuaTARDISGadgets.getID("tardim/landing"), LandingEvent.class, LandingEvent.CODEC));


        PlayerBlockInteractEvent.EVENT.register((player, level, hand, result) -> {
            BlockEntity tile = level.m_7702_(result.m_82425_());
            if (player instanceof ServerPlayer sp) {
                // The computer block counts as the monitor control and returns at once, so it is
                // never also handled as a panel below.
                if (level.m_8055_(result.m_82425_()).m_60734_() instanceof BlockTardimPanelComputer) {
                    GadgetCriteria.INTERACT_CONTROL.trigger(sp, player.m_21120_(hand), Set.of("monitor"), new ResourceLocation("tardim", "computer"));
                    return InteractionResult.PASS;
                }
                if (tile instanceof TileEntityBaseTardimPanel panel) {
                    String command = getCommand(panel, result);
                    String name = command;
                    // The criterion id is the command's first word, so "demat now" gives
                    // tardim:demat. A command with no space, or whose first space is at index 0,
                    // is used whole. Control tags still come from the full command.
                    int space = name.indexOf(" ");
                    if(space > 0)
                        name = name.substring(0, space);
                    GadgetCriteria.INTERACT_CONTROL.trigger(sp, player.m_21120_(hand), TARDIM.getControlTags(command), new ResourceLocation("tardim", name));
                }
            }
            return InteractionResult.PASS;
        });
        REFERENCES.register("tardim", () -> Reference.CODEC);
        TARDISReferenceRegistry.REGISTRY.finishRegistrations(REFERENCES);
    }
    
    /**
     * Picks the command the player hit. On a button panel, button 1 gives the left command and
     * button 3 the right one. Any other button result, and any other panel type, gives the panel's
     * single command.
     */
    private static String getCommand(TileEntityBaseTardimPanel panel, BlockHitResult hitPos) {
        if (panel instanceof TileEntityTardimPanelButtons buttons) {
            switch (TARDIM.getButtonPressed(hitPos, (Direction) panel.m_58900_().m_61143_(BlockPanelButtons.FACING))) {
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

    // The console position is approximated as 7 blocks east of the interior door
    @Override
    public Stream<BlockPos> getConsolePositions() {
        Vector3d doorPos = tardis.getDoorPosition();
        return Stream.of(BlockPos.m_274561_(doorPos.x, doorPos.y, doorPos.z).m_122030_(7));
    }

    @Override
    public ServerLevel getInteriorDimension() {
        // Every TARDIM interior lies in the one TRDDimensions.TARDIS level, the same level init's
        // IS_TARDIS_DIMENSION check tests for.
        return server.m_129880_(TRDDimensions.TARDIS);
    }

    /**
     * One id per TARDIM, used both by startFlight and by the LandingEvent requeue, so each
     * TARDIM's landing timer has its own key.
     */
    private String getEventID() {
        return AcuaTARDISGadgets.getID("tardim/landing/" + tardis.getId()).toString();
    }

    @Override
    public boolean setDestination(TARDISTarget target) {
        // A pending travel location takes priority over the current location, so repeated calls
        // build on the last destination set. Its m_123342_ value is the fallback passed to
        // getBlockPos.
        TardimData.Location currentLocation = tardis.getTravelLocation();
        if (currentLocation == null) {
            currentLocation = tardis.getCurrentLocation();
        }
        TardimData.Location newLocation = new TardimData.Location(target.getBlockPos(currentLocation.getPos().m_123342_()), target.dim());
        // Facing is set only when the target carries a yaw, through Direction.m_122364_ and then
        // m_122424_. Otherwise the new Location keeps the facing it starts with. The method always
        // reports success.
        if(target.yaw().isPresent()) {
            newLocation.setFacing(Direction.m_122364_(target.yaw().getAsDouble()).m_122424_());
        }
        tardis.setTravelLocation(newLocation);
        return true;
    }

    @Override
    public void startFlight(TARDISTarget target, boolean minigame) {
        ICommand command = CommandManager.getCommand("demat");
        // If TARDIM has no demat command nothing happens, and the destination is not changed
        // either.
        if (command != null) {
            setDestination(target);
            command.execute(new String[0], FakePlayerHelper.getFakePlayer(getInteriorDimension(), PROFILE), getConsolePositions().findAny().orElse(BlockPos.f_121853_), CommandTardimBase.CommandSource.PANEL_BLOCK);
            // In minigame mode no landing is queued. Otherwise a LandingEvent is queued 200 after
            // the value of server.m_129783_().m_46467_().
            if(!minigame) {
                server.m_129910_().m_5996_().m_7540_().m_82261_(getEventID(), server.m_129783_().m_46467_() + 200L, new LandingEvent(tardis.getId()));
            }
        }
    }

    /**
     * No dimension limits are applied: every dimension change and every target dimension are
     * allowed.
     */
    @Override
    public boolean canChangeDimension() {
        return true;
    }

    @Override
    public boolean isDimensionAccessible(ResourceKey<Level> dim) {
        return true;
    }

    @Override
    public Optional<TARDISTarget> getExteriorPos() {
        // Here and in getDestination no yaw is attached, and the result is empty while TARDIM
        // reports no location.
        return Optional.ofNullable(tardis.getCurrentLocation()).map(loc -> {
            return TARDISTarget.get(loc.getLevel(), loc.getPos());
        });
    }

    @Override
    public Optional<TARDISTarget> getDestination() {
        return Optional.ofNullable(tardis.getTravelLocation()).map(loc -> {
            return TARDISTarget.get(loc.getLevel(), loc.getPos());
        });
    }

    @Override
    public Optional<ServerLevel> getExteriorDimension() {
        return Optional.ofNullable(tardis.getCurrentLocation()).map(loc -> {
            return server.m_129880_(loc.getLevel());
        });
    }

    @Override
    public Optional<Component> getName() {
        return Optional.empty();
    }

    @Override
    public TARDISReference getReference() {
        return new Reference(tardis.getId());
    }

    @Override
    public TARDIS.State getState() {
        if(tardis.isInFlight()) {
            // A flight longer than ten seconds counts as SUSPENDED_FLIGHT. If the TARDIM entered
            // flight at 1000 s, a check at 1011 s tests 1000 < 1001 and gives suspended. A check
            // at 1010 s tests 1000 < 1000, which is false, so it stays TAKEOFF.
            if(tardis.getTimeEnteredFlight() < (System.currentTimeMillis() / 1000) - 10) {
                return TARDIS.State.SUSPENDED_FLIGHT;
            }
            return TARDIS.State.TAKEOFF;
        }
        return TARDIS.State.IDLE;
    }

    @Override
    public double getFuelPercentage() {
        // TARDIM fuel is divided by 100, so a fuel value of 50 gives 0.5.
        return tardis.getFuel() / 100.0;
    }

    @Override
    public double getFuelPercentageNeededForNoMinigame(TARDISTarget target) {
        // Without a known exterior position or world the journey costs 0.0. A target level the
        // server cannot return gives infinity, so no amount of fuel covers it. Both ends use 0 as
        // the getBlockPos fallback, and the result is scaled by 100 like getFuelPercentage.
        Optional<TARDISTarget> currentPos = getExteriorPos();
        if(currentPos.isEmpty()) {
            return 0.0;
        }
        Optional<ServerLevel> currentLevel = getExteriorDimension();
        if(currentLevel.isEmpty()) {
            return 0.0;
        }
        ServerLevel targetLevel = server.m_129880_(target.dim());
        if(targetLevel == null) {
            return Double.POSITIVE_INFINITY;
        }
        return tardis.calculateFuelForJourney(currentLevel.get(), targetLevel,
                currentPos.get().getBlockPos(0),
                target.getBlockPos(0)) / 100.0;
    }

    @Override
    public boolean isSameTARDIS(TARDIS other) {
        // Compares the wrapped TardimData by identity, so two wrappers around the same cached
        // TARDIM match.
        return other instanceof TARDIMImpl tardim && tardim.tardis == tardis;
    }

    @Override
    public TARDISSecurity getSecurityManager() {
        // Uses TARDIM's own permission check and ignores which permission is asked for. If no
        // player is found for the UUID, it returns false. Adding, removing and tracking do
        // nothing, and supportsSecurityManagerInterface reports false.
        return new TARDISSecurity() {
            @Override
            public boolean hasPermission(UUID entity, Holder<? extends TARDISPermission> permission) {
                ServerPlayer player = server.m_6846_().m_11259_(entity);
                if(player == null) {
                    return false;
                }
                return tardis.hasPermission(player);
            }

            @Override
            public void addPermission(UUID entity, Holder<? extends TARDISPermission> permission) {}

            @Override
            public void removePermission(UUID entity, Holder<? extends TARDISPermission> permission) {}

            @Override
            public void removeAllPermissions(UUID entity) {}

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
