/*
 * Adapts one AIT Tardis object to this mod's TARDIS interface and wires AIT into the mod's shared
 * callbacks. init registers lookups that turn worlds, linked items and the server's tardis manager
 * into AIT wrappers. It also routes clicks on AIT console control entities and control blocks into
 * InteractControlCallback, with tags from getControlTags, and registers the reference codec and
 * command parser. Each wrapper holds only the Tardis it was built with and reads or changes it on
 * every call, so several wrappers may share one Tardis. Travel reads and writes go through
 * AITPlatform, and security checks map this mod's permissions onto AIT's own.
 */
package net.valvilor.acuatardisgadgets.compat.ait;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.amble.ait.api.tardis.link.LinkableItem;
import dev.amble.ait.api.tardis.link.v2.TardisRef;
import dev.amble.ait.core.blockentities.control.ControlBlockEntity;
import dev.amble.ait.core.commands.argument.TardisArgumentType;
import dev.amble.ait.core.entities.ConsoleControlEntity;
import dev.amble.ait.core.lock.LockedDimensionRegistry;
import dev.amble.ait.core.tardis.Tardis;
import dev.amble.ait.core.tardis.control.Control;
import dev.amble.ait.core.tardis.control.impl.DimensionControl;
import dev.amble.ait.core.tardis.control.impl.DirectionControl;
import dev.amble.ait.core.tardis.control.impl.DoorControl;
import dev.amble.ait.core.tardis.control.impl.DoorLockControl;
import dev.amble.ait.core.tardis.control.impl.FastReturnControl;
import dev.amble.ait.core.tardis.control.impl.HandBrakeControl;
import dev.amble.ait.core.tardis.control.impl.MonitorControl;
import dev.amble.ait.core.tardis.control.impl.PowerControl;
import dev.amble.ait.core.tardis.control.impl.RandomiserControl;
import dev.amble.ait.core.tardis.control.impl.RefuelerControl;
import dev.amble.ait.core.tardis.control.impl.SonicPortControl;
import dev.amble.ait.core.tardis.control.impl.ThrottleControl;
import dev.amble.ait.core.tardis.control.impl.pos.IncrementControl;
import dev.amble.ait.core.tardis.control.impl.pos.XControl;
import dev.amble.ait.core.tardis.control.impl.pos.YControl;
import dev.amble.ait.core.tardis.control.impl.pos.ZControl;
import dev.amble.ait.core.tardis.handler.FuelHandler;
import dev.amble.ait.core.tardis.handler.permissions.Permission;
import dev.amble.ait.core.tardis.handler.permissions.PermissionHandler;
import dev.amble.ait.core.tardis.handler.travel.TravelHandler;
import dev.amble.ait.core.tardis.manager.ServerTardisManager;
import dev.amble.ait.core.util.WorldUtil;
import dev.amble.ait.core.world.TardisServerWorld;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.registry.registries.DeferredRegister;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.callback.InteractControlCallback;
import net.valvilor.acuatardisgadgets.callback.vanilla.PlayerBlockInteractEvent;
import net.valvilor.acuatardisgadgets.callback.vanilla.PlayerEntityInteractEvent;
import net.valvilor.acuatardisgadgets.compat.Compat;
import net.valvilor.acuatardisgadgets.registry.TARDISParserRegistry;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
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
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4844;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

public class AIT implements TARDIS
{
    /**
     * Both registers use the acuatardisgadgets namespace; init adds their entries first and only
     * then hands each register to finishRegistrations.
     */
    private static final DeferredRegister<MapCodec<? extends TARDISReference>> REFERENCES =
            DeferredRegister.create("acuatardisgadgets", TARDISReferenceRegistry.REGISTRY.key());
    private static final DeferredRegister<TARDISParser<?, ?>> PARSERS =
            DeferredRegister.create("acuatardisgadgets", TARDISParserRegistry.REGISTRY.key());

    /**
     * The wrapped AIT TARDIS; every query and travel change reads or writes it directly, and
     * isSameTARDIS compares it by identity.
     */
    protected final Tardis tardis;

    /**
     * Turns a click on a console control entity into one InteractControlCallback event: the source
     * is the control entity, the tags come from getControlTags and the id is the control's own id,
     * with the player as the acting entity. The callback's result is returned as is, and leftClick
     * only changes the direction tag.
     */
    private static class_1269 handleControlEntity(class_1937 level, ConsoleControlEntity control, class_1657 player, class_1268 hand, boolean leftClick)
    {
        // Only class_3218 levels dispatch the event; on any other level the click is answered with
        // class_1269.field_5811 and no callback fires.
        if(level instanceof class_3218)
        {
            Control controlDef = control.getControl();

            return InteractControlCallback.EVENT.invoker().interaction(
                    new InteractControlCallback.ControlReferenceImpl(
                            new EventSource.EntitySource(control),
                            getControlTags(controlDef, leftClick),
                            controlDef.id()
                    ),
                    new EventSource.EntitySource(player),
                    player.method_6047()
            );
        }
        else
        {
            return class_1269.field_5811;
        }
    }

    /**
     * Block counterpart of handleControlEntity, with the ControlBlockEntity as the event source; a
     * block with no control assigned still fires the event.
     */
    private static class_1269 handleControlBlock(class_1937 level, ControlBlockEntity control, class_1657 player, class_1268 hand, boolean leftClick)
    {
        if(level instanceof class_3218)
        {
            // A null control gets an empty tag set from getControlTags, because no instanceof test
            // matches null, and its id falls back to ait:unassigned.
            Control controlDef = control.getControl();

            return InteractControlCallback.EVENT.invoker().interaction(
                    new InteractControlCallback.ControlReferenceImpl(
                            new EventSource.BlockEntitySource(control),
                            getControlTags(controlDef, leftClick),
                            controlDef != null ? controlDef.id() : new class_2960("ait", "unassigned")
                    ),
                    new EventSource.EntitySource(player),
                    player.method_6047()
            );
        }
        else
        {
            return class_1269.field_5811;
        }
    }

    public static void init()
    {
        // Any level that TardisServerWorld recognises as a TARDIS dimension counts as one for this
        // mod too.
        TARDISCallbacks.IS_TARDIS_DIMENSION.register(TardisServerWorld::isTardisDimension);
        // The position is ignored: inside a TardisServerWorld the level's own TARDIS comes back as
        // a single wrapper, and any other level contributes nothing.
        TARDISCallbacks.GET_TARDIS.register((level, pos) -> {
            if(level instanceof TardisServerWorld tardis)
            {
                return Stream.of(new AIT(tardis.getTardis()));
            }
            else
            {
                return Stream.empty();
            }
        });
        TARDISCallbacks.GET_TARDIS_FROM_ITEM.register((server, item) -> {
            // An unlinked item, or one linked to no known TARDIS, yields none. Linked items are
            // resolved against the server's overworld.
            if(item.method_7909() instanceof LinkableItem linkable && linkable.isLinked(item))
            {
                Tardis tardis = linkable.getTardis(server.method_30002(), item);
                return Stream.ofNullable(tardis).map(AIT::new);
            }
            else
            {
                return Stream.empty();
            }
        });
        // The manager's lookup holds Either values; only left-side entries are wrapped, and
        // right-side entries are skipped without failing the stream.
        TARDISCallbacks.GET_EVERY_TARDIS.register(server -> ServerTardisManager.getInstance().lookup().values().stream().flatMap(either -> either.left().stream().map(AIT::new)));

        PlayerEntityInteractEvent.EVENT.register((player, level, hand, target, hitPos) -> {
            // Entity interactions that carry a hit position pass straight through, so only the
            // call without one reaches the control handler, and it is handled as a non-left click.
            if(hitPos != null) { return class_1269.field_5811; }

            if(target instanceof ConsoleControlEntity control)
            {
                return handleControlEntity(level, control, player, hand, false);
            }
            else
            {
                return class_1269.field_5811;
            }
        });
        PlayerBlockInteractEvent.EVENT.register((player, level, hand, hitPos) -> {
            // The block entity is looked up at the hit block position; only AIT control blocks are
            // handled, and everything else passes with class_1269.field_5811.
            class_2586 blockEntity = level.method_8321(hitPos.method_17777());
            if(blockEntity instanceof ControlBlockEntity control)
                return handleControlBlock(level, control, player, hand, false);
            else
                return class_1269.field_5811;
        });
        InteractionEvent.LEFT_CLICK_BLOCK.register((player, hand, pos, face) -> {
            // This Architectury event supplies no level, so the player's own level is used, and
            // the class_1269 result is converted to an EventResult with EventHelper.toResult.
            class_2586 blockEntity = player.method_37908().method_8321(pos);
            if(blockEntity instanceof ControlBlockEntity control)
                return EventHelper.toResult(handleControlBlock(player.method_37908(), control, player, hand, true));
            else
                return EventResult.pass();
        });
        // Attacking a console control entity counts as its left click, which gives negative
        // direction tags.
        PlayerEvent.ATTACK_ENTITY.register((player, level, target, hand, hit) -> {
            if(target instanceof ConsoleControlEntity control)
            {
                return EventHelper.toResult(handleControlEntity(level, control, player, hand, true));
            }
            else
            {
                return EventResult.pass();
            }
        });

        // Reference.CODEC is stored under ait_reference so references of this type can be read
        // back through the shared reference registry.
        REFERENCES.register("ait_reference", () -> Reference.CODEC);
        TARDISReferenceRegistry.REGISTRY.finishRegistrations(REFERENCES);
        // The parser is built from AIT's tardis argument type, its getTardis reader and the AIT
        // constructor.
        PARSERS.register("ait", () -> new TARDISParser<>(TardisArgumentType.tardis(), TardisArgumentType::getTardis, AIT::new));
        TARDISParserRegistry.REGISTRY.finishRegistrations(PARSERS);
    }

    /**
     * Maps an AIT control to the tags passed with InteractControlCallback. The first matching
     * instanceof test decides, and a control that matches none, null included, gets an empty set.
     * Controls with a direction add negative for a left click and positive otherwise. For example,
     * a left click on an XControl gives {x, negative}, and a right click on a DirectionControl
     * gives {rotation, positive}.
     */
    public static Set<String> getControlTags(Control control, boolean leftClick)
    {
        if(control instanceof RandomiserControl) {
            return Set.of("randomizer");
        } else if (control instanceof XControl) {
            return Set.of("x", leftClick ? "negative" : "positive");
        } else if (control instanceof YControl) {
            return Set.of("y", leftClick ? "negative" : "positive");
        } else if (control instanceof ZControl) {
            return Set.of("z", leftClick ? "negative" : "positive");
        } else if (control instanceof RefuelerControl) {
            return Set.of("refueler");
        } else if (control instanceof DoorControl) {
            return Set.of("door");
        } else if (control instanceof SonicPortControl) {
            return Set.of("screwdriver_slot");
        } else if (control instanceof IncrementControl) {
            return Set.of("increment", leftClick ? "negative" : "positive");
        } else if (control instanceof DimensionControl) {
            return Set.of("dimension", leftClick ? "negative" : "positive");
        } else if (control instanceof DoorLockControl) {
            return Set.of("door_lock");
        } else if (control instanceof PowerControl) {
            return Set.of("power");
        } else if (control instanceof MonitorControl) {
            return Set.of("console_gui");
        }else if (control instanceof FastReturnControl) {
            return Set.of("fast_return");
        } else if (control instanceof HandBrakeControl) {
            return Set.of("handbrake");
        } else if (control instanceof DirectionControl) {
            return Set.of("rotation", leftClick ? "negative" : "positive");
        } else if (control instanceof ThrottleControl) {
            return Set.of("throttle");
        } else {
            return Set.of();
        }
    }

    public AIT(Tardis tardis)
    {
        this.tardis = tardis;
    }

    @Override
    public Stream<class_2338> getConsolePositions() {
        // Positions come straight from the desktop's console list.
        return this.tardis.getDesktop().getConsolePos().stream();
    }

    @Override
    public class_3218 getInteriorDimension() {
        return this.tardis.asServer().world();
    }

    @Override
    public boolean setDestination(TARDISTarget target) {
        // Always reports success; nothing here checks what AITPlatform.setDestination did with the
        // target.
        AITPlatform.setDestination(this.tardis.travel(), target);
        return true;
    }

    @Override
    public void startFlight(TARDISTarget target, boolean minigame) {
        // The destination is set before any travel state changes. A minigame flight turns
        // autopilot off, and any other flight turns it on.
        this.setDestination(target);

        // Autopilot is only kept on if dematerialisation actually started
        boolean prevState = this.tardis.travel().autopilot();
        this.tardis.travel().autopilot(!minigame);
        if (this.tardis.travel().dematerialize().isEmpty())
        {
            this.tardis.travel().autopilot(prevState);
        }
    }

    @Override
    public boolean canChangeDimension() {
        // AIT wrappers always allow dimension changes; which dimensions can be reached is left to
        // isDimensionAccessible.
        return true;
    }

    @Override
    public boolean isDimensionAccessible(class_5321<class_1937> dim) {
        // Only worlds in WorldUtil's travel list are candidates, matched to dim by reference
        // identity of the key. A dimension outside that list is reported inaccessible, and a
        // listed one also needs LockedDimensionRegistry to report it unlocked for this TARDIS.
        Optional<class_3218> level = WorldUtil.getTravelWorlds().stream().filter(l -> l.method_27983() == dim).findAny();
        return level.map(l -> LockedDimensionRegistry.getInstance().isUnlocked(this.tardis, l)).orElse(false);
    }

    @Override
    public Optional<TARDISTarget> getExteriorPos() {
        // Both positions come from the travel handler through AITPlatform and are always reported
        // as present.
        return Optional.of(AITPlatform.getExteriorPosition(this.tardis.travel()));
    }

    @Override
    public Optional<TARDISTarget> getDestination() {
        return Optional.of(AITPlatform.getDestination(this.tardis.travel()));
    }

    @Override
    public Optional<class_3218> getExteriorDimension() {
        // Unlike the positions, the dimension may be absent: a null from the platform becomes an
        // empty Optional.
        return Optional.ofNullable(AITPlatform.getExteriorDimension(this.tardis.travel()));
    }

    @Override
    public Optional<class_2561> getName() {
        // No name is exposed for AIT TARDISes, so callers always get an empty Optional.
        return Optional.empty();
    }

    @Override
    public TARDISReference getReference() {
        // Only the UUID is kept, so the reference outlives this wrapper and resolves again through
        // Reference.getTARDIS.
        return new Reference(this.tardis.getUuid());
    }

    @Override
    public State getState() {
        // Checks run in priority order. Growth comes first, then a desktop change, and both win
        // over everything else. After that, a sieged or unpowered TARDIS counts as powered down.
        // Only a powered, unsieged TARDIS reports flight states, and real-world flight is checked
        // before the travel state.
        if (this.tardis.isGrowth()) {
            return State.POWERED_DOWN;
        } else if (this.tardis.getDesktop().isChanging()) {
            return State.REDECORATING;
        } else if (!(this.tardis.siege().isActive()) && this.tardis.fuel().hasPower()) {
            if (this.tardis.flight().isFlying()) {
                return State.REAL_WORLD_FLIGHT;
            } else {
                return switch (this.tardis.travel().getState()) {
                    case MAT -> State.LANDING;
                    case DEMAT -> State.TAKEOFF;
                    // While in flight, speed 0 is reported as suspended flight and any other speed
                    // as mid-flight.
                    case FLIGHT -> this.tardis.travel().speed() == 0 ? State.SUSPENDED_FLIGHT : State.MID_FLIGHT;
                    case LANDED -> State.IDLE;
                };
            }
        } else {
            return State.POWERED_DOWN;
        }
    }

    @Override
    public double getFuelPercentage() {
        // Ratio of current to maximum fuel as the fuel handler reports them, not a value scaled to
        // 100.
        return this.tardis.fuel().getCurrentFuel() / this.tardis.fuel().getMaxFuel();
    }

    @Override
    public double getFuelPercentageNeededForNoMinigame(TARDISTarget target) {
        TravelHandler travel = this.tardis.travel();
        // The platform works out the duration for this target before the speed is touched.
        int duration = AITPlatform.getFlightDuration(travel, target);
        // Cost is estimated at speed 1; the previous speed is restored afterwards
        int speed = travel.speed();
        travel.speed(1);
        // The estimate has three parts. Takeoff and landing each cost 100 times instability times
        // 10, and flight costs 20 times the per-tick cost read at speed 1 times the duration. With
        // instability 0.5, a per-tick cost of 2 and a duration of 30, that is 500 + 1200 + 500 =
        // 2200. Against a maximum of 22000 fuel, the method returns 0.1.
        int takeoffTime = 10;
        int landingTime = 10;
        double demat = 100 * travel.instability() * takeoffTime;
        double flight = 20d * FuelHandler.getPerTickFuelCost(travel) * duration;
        double remat = 100 * travel.instability() * landingTime;
        travel.speed(speed);
        return (demat + flight + remat) / this.tardis.fuel().getMaxFuel();
    }

    @Override
    public boolean isSameTARDIS(TARDIS other) {
        // Two wrappers match only when they hold the very same Tardis object, and a wrapper from
        // another integration never matches.
        return other instanceof AIT ait && ait.tardis == this.tardis;
    }

    @Override
    public TARDISSecurity getSecurityManager() {
        // A fresh adapter is built on each call, and it captures this TARDIS's permission handler
        // when it is created.
        return new TARDISSecurity() {
            private final PermissionHandler permissions = AIT.this.tardis.permissions();

            // Translates one of this mod's permissions into the AIT permissions it requires. Each
            // of the three link permissions maps to USE.LINK, and CONTROLS needs both console and
            // travel use. MODIFY_SECURITY needs console use plus six modify permissions, and
            // anything unmapped gives an empty stream.
            private static Stream<Permission> convert(class_6880<? extends TARDISPermission> permission)
            {
                if(TARDISPermissionRegistry.isSame(TARDISPermissionRegistry.CHANGE_CONSOLE_ROOM, permission)) {
                    return Stream.of(Permission.MODIFY.DESKTOP.get());
                } else if (TARDISPermissionRegistry.isSame(TARDISPermissionRegistry.LINK_KEY, permission) || TARDISPermissionRegistry.isSame(TARDISPermissionRegistry.COMPASS_LINK, permission) || TARDISPermissionRegistry.isSame(TARDISPermissionRegistry.REMOTE_LINK, permission)) {
                    return Stream.of(Permission.USE.LINK.get());
                } else if (TARDISPermissionRegistry.isSame(TARDISPermissionRegistry.CONTROLS, permission)) {
                    return Stream.of(Permission.USE.CONSOLE.get(), Permission.USE.TRAVEL.get());
                } else if (TARDISPermissionRegistry.isSame(TARDISPermissionRegistry.REMOTE_SUMMON, permission)) {
                    return Stream.of(Permission.USE.TRAVEL.get());
                } else if (TARDISPermissionRegistry.isSame(TARDISPermissionRegistry.MODIFY_SECURITY, permission)) {
                    return Stream.of(
                            Permission.USE.CONSOLE.get(),
                            Permission.MODIFY.PLACE.get(),
                            Permission.MODIFY.BREAK.get(),
                            Permission.MODIFY.INTERACT.get(),
                            Permission.MODIFY.DESKTOP.get(),
                            Permission.MODIFY.CONTAINER.get(),
                            Permission.MODIFY.EXTERIOR.get()
                            );
                } else {
                    return Stream.of();
                }
            }

            @Override
            public boolean hasPermission(UUID entity, class_6880<? extends TARDISPermission> permission) {
                // The UUID is looked up as a player through the interior world's server; when no
                // player is found the check fails.
                class_3222 player = AIT.this.tardis.asServer().world().method_8503().method_3760().method_14602(entity);
                if(player == null) return false;
                // Every mapped AIT permission must pass. An unmapped permission gives an empty
                // stream, and allMatch on an empty stream is true, so any player who was found
                // passes it.
                return convert(permission).allMatch(perm -> this.permissions.check(player, perm));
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
     * Serialisable pointer to an AIT TARDIS by UUID alone; CODEC writes the uuid under the key id,
     * and the TARDIS is resolved against a running server only when asked for.
     */
    public record Reference(UUID uuid) implements TARDISReference
    {
        public static final MapCodec<Reference> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                class_4844.field_40825.fieldOf("id").forGetter(Reference::uuid)
        ).apply(instance, Reference::new));

        @Override
        public Optional<TARDIS> getTARDIS(MinecraftServer server) {
            // The TardisRef is built on the same server world used for linked items; when it finds
            // no TARDIS, get yields null and the result is empty.
            return Optional.ofNullable(TardisRef.createAs(server.method_30002(), this.uuid).get()).map(AIT::new);
        }

        @Override
        public class_2561 toText() {
            // Shows the AIT mod's display name with the first five characters of the UUID, so
            // 123e4567-e89b-... shows as 123e4. When AIT is not loaded, the name part is ???.
            return TARDISReference.getTextTemplate(Compat.Mods.AIT.getName(), this.uuid.toString().substring(0, 5));
        }

        @Override
        public MapCodec<? extends TARDISReference> getCodec() {
            return CODEC;
        }
    }
}
