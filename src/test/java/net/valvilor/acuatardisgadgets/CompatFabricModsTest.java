/*
 * Runs the AIT, Mini TARDIS and TARDIM integrations on the shared test server from GameTest. Each
 * test creates a TARDIS with the mod's own factory, looks up its TARDIS view in the interior
 * through TARDISHelper, and drives it with clicks, gadget screens, the remote and commands.
 * listen() attaches interact_control criterion listeners whose counters are read after the clicks,
 * so a listener must be attached before the click it should count. The guest joins once for the
 * whole class. forget() ends both players' tracking and empties the main hand after every test, so
 * counters and held items do not carry into the next one.
 */
package net.valvilor.acuatardisgadgets;

import static net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry.*;
import static net.valvilor.acuatardisgadgets.RemoteAndCompassTest.*;
import static net.valvilor.acuatardisgadgets.TelepathicCircuitTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.swdteam.tardim.common.init.TRDDimensions;
import com.swdteam.tardim.common.init.TRDItems;
import com.swdteam.tardim.tardim.TardimData;
import com.swdteam.tardim.tardim.TardimManager;
import dev.amble.ait.core.AITItems;
import dev.amble.ait.core.entities.ConsoleControlEntity;
import dev.amble.ait.core.tardis.ServerTardis;
import dev.amble.ait.core.tardis.control.Control;
import dev.amble.ait.core.tardis.control.impl.HandBrakeControl;
import dev.amble.ait.core.tardis.control.impl.ThrottleControl;
import dev.amble.ait.core.tardis.control.impl.pos.XControl;
import dev.amble.ait.core.tardis.handler.permissions.Permission;
import dev.amble.ait.core.tardis.manager.ServerTardisManager;
import dev.enjarai.minitardis.component.Tardis;
import dev.enjarai.minitardis.component.TardisHolder;
import dev.enjarai.minitardis.component.screen.app.DimensionsApp;
import dev.enjarai.minitardis.component.screen.app.ScreenAppTypes;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import net.minecraft.*;
import net.valvilor.acuatardisgadgets.client.gui.DimensionSelectorScreen;
import net.valvilor.acuatardisgadgets.client.gui.TelepathicCircuitScreen;
import net.valvilor.acuatardisgadgets.criteria.InteractControlTrigger;
import net.valvilor.acuatardisgadgets.item.TARDISLinkedItem;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.tardis.TARDIS.State;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import org.junit.jupiter.api.*;

// Job 12: the AIT, Mini TARDIS and TARDIM compat, reached through TARDISHelper and driven by the circuit, the dimension selector
// and the remote (whose NBT holds the reference); their controls fire the interact_control criterion; their parsers serve the command.
class CompatFabricModsTest extends GameTest {
    static final class_5321<class_1937> OVERWORLD = class_1937.field_25179;
    /**
     * Command prefix; tests append a parser id and a TARDIS id to list that TARDIS's permissions.
     */
    static final String LIST = "acuatardisgadgets permission list ";
    /**
     * A second player who is never made an owner, used for checks that depend on who acts.
     */
    static class_3222 guest;

    @BeforeAll
    static void start() {
        guest = game.server.method_3760().join(new GameProfile(UUID.randomUUID(), "Guest"));
    }

    @AfterEach
    void forget() {
        GadgetCriteria.INTERACT_CONTROL.endTracking(player);
        GadgetCriteria.INTERACT_CONTROL.endTracking(guest);
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
    }

    // An advancement of who listening for interact_control by the control named (any if null) with only these tags; counts its grants.
    @SuppressWarnings({"unchecked", "rawtypes"})
    static AtomicInteger listen(class_3222 who, String name, String... tags) {
        AtomicInteger granted = new AtomicInteger();
        // With a name the JSON becomes e.g. {"names": ["ait:x"], "control_tags":
        // ["x","positive"]}, and with no tags control_tags is []. The name is spliced in
        // unescaped, so it must hold no quotes.
        String json = name == null ? "{}" : "{\"names\": [\"" + name + "\"], \"control_tags\": " + new Gson().toJson(tags) + "}";
        class_179 criterion = class_174.getById(InteractControlTrigger.ID);
        // The parsed conditions and the counter callback form one listener; each grant of the
        // criterion for who calls incrementAndGet once.
        criterion.beginTracking(who, new class_179.Listener(criterion.method_795(JsonParser.parseString(json).getAsJsonObject(), new class_5257(new class_2960("test", "a"))), granted::incrementAndGet));
        return granted;
    }

    // who walks up to pos in world and right-clicks it at hit.
    static class_1269 use(class_3222 who, class_3218 world, class_2338 pos, class_243 hit) {
        // Moves who to 2.5 blocks along z from the block's centre line at yaw 180, so the block is
        // within reach before the click.
        who.method_14251(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 2.5, 180, 0);
        // Returns the result of the block click made with the main hand on pos at the hit point.
        return who.field_13974.method_14262(who, world, who.method_6047(), class_1268.field_5808, new class_3965(hit, class_2350.field_11036, pos, false));
    }

    static class_1269 use(class_3222 who, class_3218 world, class_2338 pos) {
        // Without an explicit hit point, the click lands on the block's centre.
        return use(who, world, pos, class_243.method_24953(pos));
    }

    static void tickUntil(BooleanSupplier done, long millis) {
        // The loop is bounded by wall-clock time rather than a tick count, and ticks one game tick
        // per pass.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) game.tick(1);
        // Asserts after the loop, so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    // Why the TARDIS may not take off to the target (null if it may).
    static String refusal(TARDIS tardis, TARDISTarget to, boolean minigame) {
        List<class_2561> reasons = new ArrayList<>();
        // Only the first reason is returned. A refusal that reports no reason would make get(0)
        // throw.
        return tardis.canTakeOff(reasons::add, to, minigame) ? null : reasons.get(0).getString();
    }

    static boolean distrusted(class_3222 who) { // in red on the action bar
        // Searches every packet recorded on the connection, so a message from earlier in the test
        // also counts; the colour is read from the text's JSON form.
        return who.field_13987.sent.stream().anyMatch(p -> p instanceof class_3244.Message m && m.overlay() && m.text().getString().equals("The TARDIS does not trust you!")
                && class_2561.class_2562.method_10868(m.text()).getAsJsonObject().get("color").getAsString().equals("red"));
    }

    static String where(Optional<TARDISTarget> t) {
        // For example, dimension path overworld and block position [160, 64, 80] give
        // "overworld[160, 64, 80]". An empty target fails the test.
        return t.orElseThrow().dim().method_29177().method_12832() + t.get().getBlockPos(0);
    }

    // Places block at pos in world and right-clicks it; returns the action bar text (a screen it opens is up on the client).
    static String place(class_3218 world, class_2338 pos, class_2248 block) {
        // Closes any open screen first, so a screen seen afterwards was opened by this click.
        game.client.method_1507(null);
        world.method_8652(pos, block.method_9564(), 3);
        goTo(player, world, pos.method_10263() + 0.5, pos.method_10260() + 2.5, 180);
        game.tick(1); // the client follows into the world
        return said(player, () -> use(player, world, pos));
    }

    // A telepathic circuit at pos in the interior scans a disc naming (x, 64, z) in the overworld, its one row is selected: the destination.
    static String circuit(TARDIS tardis, class_2338 pos, int x, int z) throws Exception {
        place(tardis.getInteriorDimension(), pos, GadgetBlocks.TELEPATHIC_CIRCUIT.get());
        // One more tick lets the client open the screen the click asked for.
        game.tick(1);
        TelepathicCircuitScreen s = assertInstanceOf(TelepathicCircuitScreen.class, game.client.field_1755);
        // The disc names one fixed target, so exactly one row is expected before row 0 is
        // selected.
        assertEquals(1, scan(s, encoded(fixed(at("A", "overworld", x, z)))).size());
        select(s, 0);
        return where(tardis.getDestination());
    }

    // A dimension selector at pos in the interior: the Nether, found through the search box, is selected; the destination.
    static String toNether(TARDIS tardis, class_2338 pos) {
        // An empty action bar text means the selector opened without complaint.
        assertEquals("", place(tardis.getInteriorDimension(), pos, GadgetBlocks.DIMENSION_SELECTOR.get()));
        DimensionSelectorScreen s = (DimensionSelectorScreen) game.client.field_1755;
        // Clicks screen point (45, 40) first, so the typed letters go into the field that filters
        // the list.
        s.method_25402(45, 40, 0);
        for (char c : "nether".toCharArray()) s.method_25400(c, 0);
        DimensionSelectorTest.select(class_1937.field_25180);
        return where(tardis.getDestination());
    }

    // A remote links to the TARDIS the player stands in: its NBT holds the reference of that type, read back equal.
    static class_1799 link(TARDIS tardis, String name, String type) {
        class_1799 remote = hold(player, GadgetItems.STATTENHEIM_REMOTE.get());
        assertEquals("Successfully linked compass to " + name, RemoteAndCompassTest.use(player));
        // The reference is stored under the item's TARDIS key as a compound whose "type" names the
        // integration.
        assertEquals(type, remote.method_7969().method_10562(TARDISLinkedItem.TARDIS_KEY).method_10558("type"));
        assertEquals(tardis.getReference(), TARDISLinkedItem.getTARDIS(remote).orElseThrow());
        return remote;
    }

    static class_1297 control(class_3218 interior, Class<? extends Control> type) {
        // Searches only the box from (-3, 60, -3) to (4, 70, 4). findAny means the test must not
        // depend on which of several matching controls is picked, and finding none fails it.
        return interior.method_8335(null, new class_238(-3, 60, -3, 4, 70, 4)).stream().filter(e -> e instanceof ConsoleControlEntity c && type.isInstance(c.getControl())).findAny().orElseThrow();
    }

    @Test
    void ait() {
        ServerTardis ait = ServerTardisManager.create(overworld, new class_2338(40, 64, 40), class_2350.field_11035);
        class_3218 interior = ait.world();
        // The TARDIS view is found from a point inside the interior; orElseThrow fails the test if
        // the interior is not recognised.
        TARDIS tardis = TARDISHelper.getSingleTARDIS(interior, new class_243(0.5, 64, 0.5)).orElseThrow();
        class_1799 key = new class_1799(AITItems.IRON_KEY);
        // The key names a random UUID, so it resolves to no TARDIS yet.
        key.method_7948().method_10582("tardis", UUID.randomUUID().toString());
        assertEquals(0, TARDISHelper.getTARDIS(game.server, key).count(), "linked to no known TARDIS");
        player.method_6122(class_1268.field_5808, key);
        assertEquals(class_1269.field_5812, use(player, interior, new class_2338(0, 64, 0)));
        // After the click at (0, 64, 0) in the interior, the same key resolves to this TARDIS.
        assertEquals(1, TARDISHelper.getTARDIS(game.server, key).filter(tardis::isSameTARDIS).count());
        assertTrue(TARDISHelper.getEveryTARDIS(game.server).anyMatch(tardis::isSameTARDIS));
        // A new TARDIS starts idle, with a fuel percentage of exactly 1.0.
        assertEquals(List.of(State.IDLE, 1.0), List.of(tardis.getState(), tardis.getFuelPercentage()));

        TARDISTarget to = TARDISTarget.get(OVERWORLD, new class_2338(140, 64, 40));
        ait.fuel().setCurrentFuel(1000);
        // 1000 fuel is too little for the 100-block hop from x 40 to x 140 without the minigame,
        // yet the same flight is allowed with it.
        assertEquals("Not enough fuel", refusal(tardis, to, false));
        assertNull(refusal(tardis, to, true));
        // Refills the fuel so the later throttle click can take off.
        ait.fuel().setCurrentFuel(50000);

        AtomicInteger right = listen(player, "ait:x", "x", "positive");
        AtomicInteger left = listen(player, "ait:x", "x", "negative");
        AtomicInteger throttle = listen(player, "ait:throttle", "throttle");
        // No tags are given, so this listener waits for controls whose tag list is empty.
        AtomicInteger unassigned = listen(player, "ait:unassigned");
        class_1297 x = control(interior, XControl.class);
        player.field_13974.interactEntity(x, class_1268.field_5808, class_243.field_1353);
        assertEquals(List.of(1, 0), List.of(right.get(), left.get()));
        // Attacking the same X control counts only for the negative listener, so a right click and
        // a left click give the two directions.
        player.method_7324(x);
        assertEquals(List.of(1, 1), List.of(right.get(), left.get()));
        player.field_13974.interactEntity(control(interior, ThrottleControl.class), class_1268.field_5808, class_243.field_1353);
        assertEquals(1, throttle.get());
        assertEquals(State.TAKEOFF, tardis.getState(), "the throttle still works");
        class_2338 block = new class_2338(2, 64, 2);
        interior.method_8652(block, AITItems.CONTROL_BLOCK.method_9564(), 3);
        use(player, interior, block);
        // A right click and then method_14263 on the same control block each count once, which
        // gives 2.
        player.field_13974.method_14263(block, class_2350.field_11036);
        assertEquals(2, unassigned.get());
    }

    @Test
    void aitGadgetsReferenceAndParser() throws Exception {
        ServerTardis ait = ServerTardisManager.create(overworld, new class_2338(60, 64, 40), class_2350.field_11035);
        class_3218 interior = ait.world();
        TARDIS tardis = TARDISHelper.getSingleTARDIS(interior, new class_243(0.5, 64, 0.5)).orElseThrow();
        assertEquals("overworld[160, 64, 80]", circuit(tardis, new class_2338(3, 64, 3), 160, 80));
        // The overworld x and z are divided by 8 (160 / 8 = 20 and 80 / 8 = 10), and y stays 64.
        assertEquals("the_nether[20, 64, 10]", toNether(tardis, new class_2338(-3, 64, 3)), "x and z scaled 8:1");
        player.field_13974.interactEntity(control(interior, ThrottleControl.class), class_1268.field_5808, class_243.field_1353);
        tickUntil(() -> tardis.getState() == State.MID_FLIGHT, 5000);
        // The hand brake brings the flight down at the destination the selector set, within 5 s of
        // real time.
        player.field_13974.interactEntity(control(interior, HandBrakeControl.class), class_1268.field_5808, class_243.field_1353);
        tickUntil(() -> tardis.getState() == State.IDLE, 5000);
        assertEquals("the_nether[20, 64, 10]", where(tardis.getExteriorPos()), "flown with its own controls");

        String id = ait.getUuid().toString(), other = UUID.randomUUID().toString();
        // The remote's name shows the first five characters of the AIT UUID.
        link(tardis, "[Adventures in Time] " + id.substring(0, 5), "acuatardisgadgets:ait_reference");
        goTo(player, overworld, 70.5, 60.5, 0);
        // The remote calls the TARDIS to the clicked block (70, 64, 50). A second call to (80, 50)
        // during the take-off is refused.
        assertEquals("TARDIS is on its way", click(player, 70, 50));
        assertEquals("Call rejected: TARDIS is taking off", click(player, 80, 50));
        tickUntil(() -> tardis.getState() == State.MID_FLIGHT, 5000);
        // Two waits: the first returns once the TARDIS is in flight, the second once it is idle
        // again.
        tickUntil(() -> tardis.getState() == State.IDLE, 10000);
        assertEquals("overworld[70, 64, 50]", where(tardis.getExteriorPosIfLanded()));

        assertEquals(List.of("Security Manager not supported for TARDIS [Adventures in Time] " + id.substring(0, 5)), game.command(LIST + "acuatardisgadgets:ait " + id));
        // An unknown UUID gets a different message from a known TARDIS that lacks support.
        assertEquals(List.of("No TARDIS with id " + other), game.command(LIST + "acuatardisgadgets:ait " + other));
    }

    @Test
    void aitPermissionsAreItsOwn() {
        ServerTardis ait = ServerTardisManager.create(overworld, new class_2338(40, 64, 80), class_2350.field_11043);
        Optional<TARDIS> tardis = TARDISHelper.getSingleTARDIS(ait.world(), new class_243(0.5, 64, 0.5));
        ait.permissions().owner = player.method_5667();
        // A mutable set, because the test adds CONSOLE to it later.
        ait.permissions().granted.put(guest.method_5667(), new HashSet<>(Set.of(Permission.USE.TRAVEL.get())));
        assertFalse(failsPermissionCheck(tardis, player, CONTROLS));
        // TRAVEL alone is enough for REMOTE_SUMMON but not for REMOTE_LINK.
        assertFalse(failsPermissionCheck(tardis, guest, REMOTE_SUMMON));
        assertTrue(failsPermissionCheck(tardis, guest, CONTROLS), "controls need console use too");
        assertTrue(failsPermissionCheck(tardis, guest, REMOTE_LINK));
        // Adding CONSOLE to the guest's AIT grants lifts the CONTROLS refusal, so the check reads
        // AIT's own grant table.
        ait.permissions().granted.get(guest.method_5667()).add(Permission.USE.CONSOLE.get());
        assertFalse(failsPermissionCheck(tardis, guest, CONTROLS));
    }

    @Test
    void miniTardis() {
        Tardis mini = TardisHolder.create(overworld, new class_2338(-40, 64, 40), class_2350.field_11043);
        class_3218 interior = mini.getInteriorWorld();
        TARDIS tardis = TARDISHelper.getSingleTARDIS(interior, new class_243(0.5, 64, 0.5)).orElseThrow();
        assertTrue(TARDISHelper.getEveryTARDIS(game.server).anyMatch(tardis::isSameTARDIS));
        assertEquals(List.of(State.IDLE, 1.0), List.of(tardis.getState(), tardis.getFuelPercentage()));
        assertTrue(tardis.setDestination(TARDISTarget.get(OVERWORLD, -10.5, 20.9)));
        // -10.5 floors to -11 and 20.9 to 20. y is not given and comes out as 64.
        assertEquals(new class_2338(-11, 64, 20), tardis.getDestination().orElseThrow().getBlockPos(0), "floored, y of the landed place");

        // The Nether is refused even with the minigame allowed.
        assertEquals("TARDIS does not know how to travel to The Nether", refusal(tardis, TARDISTarget.get(class_1937.field_25180, new class_2338(0, 70, 0)), true));

        AtomicInteger handbrake = listen(player, "mini_tardis:handbrake", "handbrake");
        AtomicInteger nudge = listen(player, "mini_tardis:nudge_destination_button_2east", "x", "positive");
        AtomicInteger down = listen(player, "mini_tardis:vertical_nudge_destination_button", "y", "negative");
        // Counts any control the guest uses, to show that a refused click is never recorded.
        AtomicInteger guestUses = listen(guest, null);
        class_2338 lever = new class_2338(-3, 64, -2);
        // The three clicks (the lever, then (2, 64, 0), then (0, 64, 2)) must raise each of the
        // three counters once.
        assertEquals(class_1269.field_5811, use(player, interior, lever));
        use(player, interior, new class_2338(2, 64, 0));
        use(player, interior, new class_2338(0, 64, 2));
        assertEquals(List.of(1, 1, 1), List.of(handbrake.get(), nudge.get(), down.get()));

        class_2338 security = new class_2338(3, 64, 3);
        player.method_6122(class_1268.field_5808, new class_1799(GadgetItems.SECURITY_MANAGER.get()));
        // The click at (3, 64, 3) is made first with the security manager item in hand and then
        // empty-handed; the second click returns field_21466, which the test takes as claimed.
        use(player, interior, security);
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        assertEquals(class_1269.field_21466, use(player, interior, security), "claimed");
        // Once the TARDIS is claimed, the guest's lever click fails, shows the red warning and
        // fires no criterion. The owner's next click raises the handbrake count to 2.
        assertEquals(class_1269.field_5814, use(guest, interior, lever));
        assertTrue(distrusted(guest));
        assertEquals(0, guestUses.get());
        use(player, interior, lever);
        assertEquals(2, handbrake.get());
    }

    @Test
    void miniTardisGadgetsReferenceAndParser() throws Exception {
        Tardis mini = TardisHolder.create(overworld, new class_2338(-60, 64, 80), class_2350.field_11043);
        class_3218 interior = mini.getInteriorWorld();
        TARDIS tardis = TARDISHelper.getSingleTARDIS(interior, new class_243(0.5, 64, 0.5)).orElseThrow();
        assertEquals("overworld[-100, 64, 80]", circuit(tardis, new class_2338(3, 64, 3), -100, 80));
        class_2338 selector = new class_2338(-3, 64, 3);
        // Without the dimensions app, the selector refuses with an action bar message and opens no
        // screen.
        mini.getControls().apps.remove(ScreenAppTypes.DIMENSIONS);
        assertEquals("Unable to access dimension selector, perhaps an upgrade is needed?", place(interior, selector, GadgetBlocks.DIMENSION_SELECTOR.get()), "no dimensions app");
        assertNull(game.client.field_1755);
        // The app is reinstalled and also given the Nether, which the selector then reaches.
        mini.getControls().installApp(ScreenAppTypes.DIMENSIONS);
        ((DimensionsApp) mini.getControls().getScreenApp(ScreenAppTypes.DIMENSIONS).orElseThrow()).accessibleDimensions.add(class_1937.field_25180);
        // -100 / 8 = -12.5 floors to -13, and 80 / 8 = 10.
        assertEquals("the_nether[-13, 64, 10]", toNether(tardis, selector));

        String id = mini.uuid().toString(), other = UUID.randomUUID().toString();
        class_1799 remote = link(tardis, "[Mini TARDIS] " + id.substring(0, 5), "mini_tardis:reference");
        // The remote's reference still works although getTARDIS finds nothing for the remote
        // itself.
        assertEquals(0, TARDISHelper.getTARDIS(game.server, remote).count(), "Mini TARDIS registers no item lookup");
        goTo(player, overworld, -60.5, 100.5, 0);
        // Draining 900 fuel makes the call fail; adding it back lets the same call through.
        mini.addFuel(-900);
        assertEquals("Call rejected: Not enough fuel", click(player, -70, 90));
        mini.addFuel(900);
        assertEquals("TARDIS is on its way", click(player, -70, 90));
        assertEquals("Call rejected: TARDIS is taking off", click(player, -80, 90), "the take-off without minigame is a known flight state");
        // During the called flight, setDestination returns false.
        assertFalse(tardis.setDestination(TARDISTarget.get(OVERWORLD, new class_2338(0, 70, 0))), "the course is locked");
        // Waits through landing to idle, at most 5 s for each state.
        tickUntil(() -> tardis.getState() == State.LANDING, 5000);
        tickUntil(() -> tardis.getState() == State.IDLE, 5000);
        assertEquals("overworld[-70, 64, 90]", where(tardis.getExteriorPos()));

        assertEquals(List.of("TARDIS [Mini TARDIS] " + id.substring(0, 5) + " is not using a security manager yet!"), game.command(LIST + "mini_tardis:parser " + id));
        assertEquals(List.of(other + " is not a valid TARDIS"), game.command(LIST + "mini_tardis:parser " + other));
    }

    @Test
    void tardim() {
        TardimData data = TardimManager.create(overworld, new class_2338(0, 64, -60), player.method_5667());
        // The interior is the one fixed TRDDimensions.TARDIS world, so the TARDIS is found from
        // this TARDIM's door position rather than from an origin.
        class_3218 interior = game.server.method_3847(TRDDimensions.TARDIS);
        TARDIS tardis = TARDISHelper.getSingleTARDIS(interior, data.getDoorPosition()).orElseThrow();
        class_1799 key = new class_1799(TRDItems.TARDIM_KEY);
        // A key_id 100 above the real id names no TARDIM.
        key.method_7948().method_10569("key_id", data.getId() + 100);
        assertEquals(0, TARDISHelper.getTARDIS(game.server, key).count(), "no such TARDIM");
        key.method_7948().method_10569("key_id", data.getId());
        assertEquals(1, TARDISHelper.getTARDIS(game.server, key).filter(tardis::isSameTARDIS).count());
        assertTrue(TARDISHelper.getEveryTARDIS(game.server).anyMatch(tardis::isSameTARDIS));
        // The TARDIM was created with the player's UUID, so the guest fails the CONTROLS check.
        assertTrue(failsPermissionCheck(tardis, guest, CONTROLS));

        assertEquals(List.of(State.IDLE, 1.0), List.of(tardis.getState(), tardis.getFuelPercentage()));

        AtomicInteger computer = listen(player, "tardim:computer", "console_gui");
        AtomicInteger demat = listen(player, "tardim:demat", "throttle", "handbrake");
        AtomicInteger info = listen(player, "tardim:flight-info", "destination_pos_info");
        // The panel is the block next to the console in the field_11043 direction.
        class_2338 console = tardis.getConsolePositions().findAny().orElseThrow(), panel = console.method_10093(class_2350.field_11043);
        use(player, interior, console);
        // The two clicks on the same panel, at x + 0.2 and x + 0.5, hit different controls,
        // counted as demat and flight-info.
        use(player, interior, panel, new class_243(panel.method_10263() + 0.2, 64.5, panel.method_10260() + 1));
        use(player, interior, panel, new class_243(panel.method_10263() + 0.5, 64.5, panel.method_10260() + 1));
        assertEquals(List.of(1, 1, 1), List.of(computer.get(), demat.get(), info.get()));
    }

    // The TARDIM parser: PermissionCommandTest.rejectsWrongPermissionEntityAndTARDIS.
    @Test
    void tardimGadgetsAndReference() throws Exception {
        TardimData data = TardimManager.create(overworld, new class_2338(0, 64, -100), player.method_5667());
        class_3218 interior = game.server.method_3847(TRDDimensions.TARDIS);
        // The door's x, truncated to an int, shifts the gadget positions so they stand in this
        // TARDIM's part of the shared interior.
        int door = (int) data.getDoorPosition().field_1352;
        TARDIS tardis = TARDISHelper.getSingleTARDIS(interior, data.getDoorPosition()).orElseThrow();
        assertEquals("overworld[250, 64, -100]", circuit(tardis, new class_2338(door + 3, 64, 3), 250, -100));
        // 250 / 8 = 31.25 floors to 31, and -100 / 8 = -12.5 floors to -13.
        assertEquals("the_nether[31, 64, -13]", toNether(tardis, new class_2338(door - 3, 64, 3)));

        link(tardis, "[TARDIM] " + data.getId(), "acuatardisgadgets:tardim");
        goTo(player, overworld, 0.5, -80.5, 0);
        // A call to z = 20000 is refused for fuel, while the nearer (300, -100) is accepted.
        assertEquals("Call rejected: Not enough fuel", click(player, 0, 20000));
        assertEquals("TARDIS is on its way", click(player, 300, -100));
        // The second call to the same spot is refused because the first flight is already under
        // way.
        assertEquals("Call rejected: TARDIS is taking off", click(player, 300, -100), "the helper passed TARDIM's own check");
        tickUntil(() -> tardis.getState() == State.IDLE, 15000);
        assertEquals("overworld[300, 64, -100]", where(tardis.getExteriorPos()));
        assertEquals(class_2350.field_11035, data.getCurrentLocation().getFacing(), "the way the summoner looks");
        // The flight uses 3% of the fuel and leaves 0.97, within 1e-9.
        assertEquals(0.97, tardis.getFuelPercentage(), 1e-9);
    }
}
