/*
 * Runs the Tardis Refined, Doctor Who Mod and TARDIS Mod integrations on the shared test server.
 * RECORD is registered on InteractControlCallback for the whole class and appends one line per
 * fired control to the static used list. Every click helper clears that list first and returns a
 * copy, so each assertion sees only its own click. Tests build a TARDIS with each mod's factory,
 * fetch its TARDIS view with find(), and check key lookups, fuel estimates, states, permissions,
 * the circuit, the selector, the remote and the controls' tags. Flights are followed with
 * landed(), which expects a take-off that has just begun.
 */
package net.valvilor.acuatardisgadgets;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import dev.jeryn.mc.rwf.common.entity.FlightTracker;
import java.util.*;
import java.util.function.Predicate;
import net.drgmes.dwm.DWM;
import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.drgmes.dwm.common.tardis.systems.TardisSystemFlight;
import net.drgmes.dwm.entities.tardis.consoleunit.controls.TardisConsoleControlEntity;
import net.drgmes.dwm.enums.TardisConsoleUnitControlRole;
import net.drgmes.dwm.setup.ModConfig;
import net.minecraft.*;
import net.tardis.mod.Tardis;
import net.tardis.mod.cap.level.TardisCap;
import net.tardis.mod.control.AxisControl;
import net.tardis.mod.registry.ControlRegistry;
import net.tardis.mod.registry.SubsystemRegistry;
import net.valvilor.acuatardisgadgets.callback.InteractControlCallback;
import net.valvilor.acuatardisgadgets.client.gui.TelepathicCircuitScreen;
import net.valvilor.acuatardisgadgets.criteria.InteractControlTrigger;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import org.junit.jupiter.api.*;
import whocraft.tardis_refined.TardisRefined;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.entity.ControlEntity;
import whocraft.tardis_refined.common.items.KeyItem;
import whocraft.tardis_refined.common.network.MessageContext;
import whocraft.tardis_refined.common.network.messages.C2SChangeDesktop;
import whocraft.tardis_refined.registry.TRUpgrades;

// Job 12: the compat of Tardis Refined, the Doctor Who Mod and the TARDIS Mod, reached through TARDISHelper and the gadgets, and their console controls used by players.
class CompatForgeModsTest extends GameTest {
    static final List<String> used = new ArrayList<>(); // "<player> <control id> <tags>" of each InteractControlCallback
    static final InteractControlCallback RECORD = (control, user, item) -> {
        // Only player users are recorded. The tags go through a TreeSet, so they print sorted,
        // e.g. [negative, x], whatever order the control gives them.
        if (user.source() instanceof class_3222 p) used.add(p.method_7334().getName() + " " + control.id() + " " + new TreeSet<>(control.tags()));
        // The callback only observes and returns the same result for every control.
        return class_1269.field_5811;
    };

    @BeforeAll
    static void start() {
        InteractControlCallback.EVENT.register(RECORD);
    }

    @AfterAll
    static void stop() {
        // Unregistered after the class, so other test classes are not recorded into used.
        InteractControlCallback.EVENT.unregister(RECORD);
    }

    static class_3222 join(String name, class_3218 world) {
        class_3222 p = join(name);
        p.method_14251(world, 0.5, 65, 2.5, 0, 0);
        return p;
    }

    static TARDIS find(class_1937 interior) {
        // Looks up the TARDIS from (0, 64, 0), which every test here treats as a point inside the
        // interior.
        return TARDISHelper.getSingleTARDIS((class_3218) interior, new class_243(0, 64, 0)).orElseThrow();
    }

    static TARDISTarget target(int x, int z) {
        // y is fixed at 64 and the facing at field_11034, so only x and z vary between targets.
        return TARDISTarget.get(class_1937.field_25179, new class_2338(x, 64, z)).withFacing(class_2350.field_11034);
    }

    static String where(Optional<TARDISTarget> t) {
        // Gives "" for an empty target instead of failing, so destinations that may be absent can
        // still be compared.
        return t.map(d -> d.dim().method_29177().method_12832() + d.getBlockPos(0)).orElse("");
    }

    // The TARDIS has just taken off: ticks until it is idle again; where it landed.
    static String landed(TARDIS t) {
        // Called right after a take-off was requested; the assertion fails if the TARDIS did not
        // start.
        assertEquals(TARDIS.State.TAKEOFF, t.getState());
        // Stops after 1000 ticks even if the TARDIS is still flying; the caller's assertion on the
        // returned place then fails.
        for (int i = 0; i < 1000 && t.getState() != TARDIS.State.IDLE; i++) game.tick(1);
        return where(t.getExteriorPos());
    }

    // The player's circuit in the interior scans a disc of fixed targets (the paths of TelepathicCircuitTest).
    static TelepathicCircuitScreen circuit(class_1937 interior, List<String> rows, String... targets) throws InterruptedException {
        TelepathicCircuitScreen s = TelepathicCircuitTest.open(interior);
        // The rows must equal the given list, in the order the screen shows them.
        assertEquals(rows, TelepathicCircuitTest.scan(s, TelepathicCircuitTest.encoded(TelepathicCircuitTest.fixed(targets))));
        return s;
    }

    // The player's dimension selector in the interior (DimensionSelectorTest): the dimensions listed, then dim selected.
    static List<class_5321<class_1937>> selector(class_1937 interior, class_5321<class_1937> dim) {
        // An empty action bar text means the selector opened.
        assertEquals("", DimensionSelectorTest.use(player, interior));
        List<class_5321<class_1937>> listed = DimensionSelectorTest.listed();
        DimensionSelectorTest.select(dim);
        return listed;
    }

    // The player links a Stattenheim remote in the interior (RemoteAndCompassTest); the reference its tag holds, as "type id".
    static String linkRemote(class_1937 interior) {
        RemoteAndCompassTest.goTo(player, (class_3218) interior, 0.5, 2.5, 0);
        // The tag is taken before the link and read after it, so the link must write into this
        // same compound.
        class_2487 tag = RemoteAndCompassTest.hold(player, GadgetItems.STATTENHEIM_REMOTE.get()).method_7948();
        assertTrue(RemoteAndCompassTest.use(player).startsWith("Successfully linked"));
        // Both fields come from the "tardis" compound, for example "dwm:reference " followed by
        // the DWM id.
        return tag.method_10562("tardis").method_10558("type") + " " + tag.method_10562("tardis").method_10558("id");
    }

    // The player in world clicks the block top at (x, 64, z) with the linked remote; the action bar text.
    static String summon(class_5321<class_1937> world, int x, int z) {
        // Stands 5 blocks along z from the target column, at yaw 0, before clicking.
        RemoteAndCompassTest.goTo(player, game.server.method_3847(world), x + 0.5, z + 5.5, 0);
        return RemoteAndCompassTest.click(player, x, z);
    }

    static <E extends class_1297> E control(class_3218 interior, Class<E> type, Predicate<E> which) {
        // Returns the first match; an empty list throws, which fails the test.
        return interior.method_18198(class_5575.method_31795(type), which).get(0);
    }

    static ControlEntity refined(class_3218 interior, String id) {
        // Matches only the id path, so the namespace is not compared.
        return control(interior, ControlEntity.class, c -> c.controlSpecification().control().getId().method_12832().equals(id));
    }

    // A right click on an entity as the client sends it (a packet a hand: the stand-in entities take no click on the client); what the callback heard.
    static Set<String> rightClick(class_3222 p, class_1297 e) {
        used.clear();
        // Interacts once with each hand; the set collapses a control that fires for both hands
        // into one line.
        for (class_1268 hand : class_1268.values()) p.field_13974.interactEntity(e, hand, new class_243(0, 0.1, 0));
        return new LinkedHashSet<>(used);
    }

    static Set<String> leftClick(class_3222 p, class_1297 e) {
        used.clear();
        // Attacks the entity as a left click would; used is cleared first, as in rightClick.
        p.method_7324(e);
        return new LinkedHashSet<>(used);
    }

    static class_1269 mainHand(class_3222 p, class_1297 e) { // its right click as the server gets it
        used.clear();
        // Unlike rightClick, this returns the interaction result, so a refused click can be
        // asserted.
        return p.field_13974.interactEntity(e, class_1268.field_5808, class_243.field_1353);
    }

    static class_1269 useBlock(class_3222 p, class_2338 pos) {
        used.clear();
        // Clicks the centre of the block at pos on its field_11043 face with the main hand, in
        // whatever world p is in.
        return p.field_13974.method_14262(p, p.method_51469(), p.method_6047(), class_1268.field_5808, new class_3965(class_243.method_24953(pos), class_2350.field_11043, pos, false));
    }

    static String lastMessage(class_3222 p) {
        // The text of the last Message packet sent to p, or "" when there was none.
        return p.field_13987.sent.stream().filter(m -> m instanceof class_3244.Message).map(m -> ((class_3244.Message) m).text().getString()).reduce("", (a, b) -> b);
    }

    @Test
    void tardisRefined() {
        TardisLevelOperator op = refined(100);
        class_3218 interior = (class_3218) op.getLevel();
        TARDIS t = find(interior);
        class_1799 key = new class_1799(TardisRefined.KEY);
        assertEquals(0, TARDISHelper.getTARDIS(game.server, key).count(), "an empty keychain");
        // With the interior's dimension key added to the keychain, every result is this TARDIS.
        KeyItem.addTardis(key, interior.method_27983());
        assertTrue(TARDISHelper.getTARDIS(game.server, key).allMatch(t::isSameTARDIS));
        assertEquals(1, TARDISHelper.getEveryTARDIS(game.server).filter(t::isSameTARDIS).count());
        assertTrue(TARDISHelper.isTARDISDimension(interior));
        // A flight to (0, 64, 0) needs 5% fuel, within 1e-6, to skip the minigame.
        assertEquals(0.05, t.getFuelPercentageNeededForNoMinigame(target(0, 0)), 1e-6);
        assertFalse(t.canChangeDimension(), "dimension travel is an upgrade");
        // Unlocking the upgrade changes canChangeDimension at once.
        op.getUpgradeHandler().unlockUpgrade(TRUpgrades.DIMENSION_TRAVEL.get());
        assertTrue(t.canChangeDimension());
        assertFalse(t.isDimensionAccessible(class_1937.field_25180), "not discovered yet");

        op.setTardisState(TardisLevelOperator.STATE_UNPOWERED);
        t.startFlight(target(300, 0), false);
        assertEquals(TARDIS.State.POWERED_DOWN, t.getState());
        assertEquals(t.getExteriorPos(), t.getDestination(), "no takeoff, no new destination");
        op.setTardisState(TardisLevelOperator.STATE_ACTIVE);
        // While FlightTracker marks this interior as flying, the state reads REAL_WORLD_FLIGHT;
        // the flag is switched off again before the control checks.
        FlightTracker.setFlying(interior.method_27983(), true);
        assertEquals(TARDIS.State.REAL_WORLD_FLIGHT, t.getState());
        FlightTracker.setFlying(interior.method_27983(), false);

        class_3222 p = join("Refined", interior);
        ControlEntity x = refined(interior, "x_control");
        List<String> granted = new ArrayList<>(); // an interact_control advancement criterion, tracked for the player as its advancements would
        // The conditions are parsed from JSON, with both tags required and the one control name.
        var conditions = (InteractControlTrigger.TriggerInstance) GadgetCriteria.INTERACT_CONTROL.method_795(JsonParser.parseString(
                "{\"control_tags\": [\"x\", \"negative\"], \"names\": [\"tardis_refined:x_control\"]}").getAsJsonObject(), new class_5257(new class_2960("test:x")));
        GadgetCriteria.INTERACT_CONTROL.beginTracking(p, new class_179.Listener<>(conditions, () -> granted.add("x")));
        // A right click on the X control gives its positive side, so the negative-only criterion
        // stays ungranted; the left click gives negative and grants it.
        assertEquals(Set.of("Refined tardis_refined:x_control [positive, x]"), rightClick(p, x));
        assertEquals(List.of(), granted, "the criterion wants the negative side");
        assertEquals(Set.of("Refined tardis_refined:x_control [negative, x]"), leftClick(p, x));
        assertEquals(List.of("x"), granted);
        // The three generic_no_show controls record distinct ids with suffixes 1 to 3 and no tags.
        // The lines are sorted, so entity order does not matter.
        assertEquals(List.of("Refined tardis_refined:generic_no_show_1 []", "Refined tardis_refined:generic_no_show_2 []", "Refined tardis_refined:generic_no_show_3 []"),
                interior.method_18198(class_5575.method_31795(ControlEntity.class), c -> c.controlSpecification().control().getId().method_12832().equals("generic_no_show"))
                        .stream().flatMap(c -> rightClick(p, c).stream()).sorted().toList());

        // The player leaves and the interior's controls unload; back by teleport, a control outside the chunk he stands in answers him.
        p.method_14251(game.server.method_30002(), 0.5, 65, 0.5, 0, 0);
        game.tick(2);
        // Two ticks after the player has left, no control entity of the interior is loaded.
        assertEquals(List.of(), interior.method_18198(class_5575.method_31795(ControlEntity.class), c -> true));
        p.method_14251(interior, 0.5, 65, 2.5, 0, 0);
        game.tick(1);
        // Picks a control whose chunk differs from the player's, to show that controls outside his
        // own chunk are back and answer.
        ControlEntity beside = control(interior, ControlEntity.class, c -> !c.method_31476().equals(p.method_31476()));
        // Only the id part of the recorded line, split(" ")[1], is compared.
        assertEquals(List.of(beside.controlSpecification().control().getId().toString()), rightClick(p, beside).stream().map(u -> u.split(" ")[1]).toList());
    }

    @Test
    void refinedTARDISInTheEndMayStayThere() {
        TARDIS t = find(TardisLevelOperator.create(game.server.method_3847(class_1937.field_25181), new class_2338(100, 64, 0), class_2350.field_11043).getLevel());
        assertFalse(t.isDimensionAccessible(class_1937.field_25181), "the dragon lives");
        // The destination is moved to the overworld first. canTakeOff then judges the End target
        // as a new flight, and any reason it reports fails the test through fail().
        t.setDestination(target(0, 0));
        assertTrue(t.canTakeOff(m -> fail(m.getString()), TARDISTarget.get(class_1937.field_25181, new class_2338(120, 64, 0)), true), "its own dimension is reachable");
    }

    @Test
    void refinedControlsAndDesktopNeedPermissions() {
        TardisLevelOperator op = refined(140);
        class_3218 interior = (class_3218) op.getLevel();
        class_3222 owner = join("RefinedOwner", interior), g = join("RefinedGuest", interior);
        interior.method_8652(new class_2338(3, 64, 3), GadgetBlocks.SECURITY_MANAGER.get().method_9564(), 3);
        useBlock(owner, new class_2338(3, 64, 3)); // claims the TARDIS
        ControlEntity throttle = refined(interior, "throttle"), monitor = refined(interior, "monitor");

        assertEquals(class_1269.field_5814, mainHand(g, throttle));
        assertEquals(List.of(), used);
        assertEquals("The TARDIS does not trust you!", lastMessage(g));
        // Grants tardis.controls to the guest by name through the permission command; the TARDIS
        // is addressed by the interior's dimension id.
        game.command("acuatardisgadgets permission add acuatardisgadgets:refined " + interior.method_27983().method_29177() + " acuatardisgadgets:tardis.controls RefinedGuest");
        assertEquals(Set.of("RefinedGuest tardis_refined:throttle [throttle]"), rightClick(g, throttle));
        class_1799 key = new class_1799(TardisRefined.KEY);
        g.method_5673(class_1304.field_6173, key);
        // At the monitor, holding a key that does not yet carry this TARDIS also needs key.link,
        // which the guest lacks.
        assertEquals(class_1269.field_5814, mainHand(g, monitor), "a key not yet on this TARDIS at the monitor needs key.link");
        KeyItem.addTardis(key, interior.method_27983());
        assertEquals(Set.of("RefinedGuest tardis_refined:monitor [console_gui]"), rightClick(g, monitor));
        // The owner who claimed the TARDIS passes even with an unlinked key.
        owner.method_5673(class_1304.field_6173, new class_1799(TardisRefined.KEY));
        assertEquals(Set.of("RefinedOwner tardis_refined:monitor [console_gui]"), rightClick(owner, monitor));
        throttle.setControlHealth(0);
        assertEquals(Set.of(), rightClick(owner, throttle), "a broken control");

        // The desktop change is handled as a packet from each player in turn: ignored for the
        // guest, accepted for the owner, which sets the state to REDECORATING.
        new C2SChangeDesktop(interior.method_27983(), new class_2960("tardis_refined", "coral")).handle(new MessageContext(g));
        assertFalse(op.getInteriorManager().isWaitingToGenerate(), "the guest may not change the console room");
        new C2SChangeDesktop(interior.method_27983(), new class_2960("tardis_refined", "coral")).handle(new MessageContext(owner));
        assertEquals(TARDIS.State.REDECORATING, find(interior).getState());
    }

    @Test
    void refinedRemoteSummonsOrSaysWhyNot() {
        TardisLevelOperator op = refined(180);
        TARDIS t = find(op.getLevel());
        assertEquals("acuatardisgadgets:refined_reference " + op.getLevelKey().method_29177(), linkRemote(op.getLevel()));
        op.setTardisState(TardisLevelOperator.STATE_UNPOWERED);
        assertEquals("Call rejected: TARDIS is powered down", summon(class_1937.field_25179, 200, 20));
        op.setTardisState(TardisLevelOperator.STATE_ACTIVE);
        assertEquals("Call rejected: TARDIS does not know how to travel to The Nether", summon(class_1937.field_25180, 20, 2), "not discovered");
        // 49 fuel is refused and 50 accepted for the same call, so the limit lies between the two.
        op.getPilotingManager().setFuel(49);
        assertEquals("Call rejected: Not enough fuel", summon(class_1937.field_25179, 200, 20));
        op.getPilotingManager().setFuel(50);
        assertEquals("TARDIS is on its way", summon(class_1937.field_25179, 200, 20));
        // landed() asserts that the call began a take-off and waits for the landing at the clicked
        // block.
        assertEquals("overworld[200, 64, 20]", landed(t));
    }

    @Test
    void doctorWhoMod() {
        class_3222 p = join("Doctor", overworld);
        TardisStateManager dwm = TardisStateManager.create(overworld, new class_2338(100, 64, 40), class_2350.field_11043, p.method_5667());
        TARDIS t = find(dwm.getWorld());
        class_1799 key = new class_1799(DWM.TARDIS_KEY);
        assertEquals(0, TARDISHelper.getTARDIS(game.server, key).count(), "a key of no TARDIS");
        // The key resolves once its tardisId tag holds the DWM id.
        key.method_7948().method_10582("tardisId", dwm.getId());
        assertTrue(TARDISHelper.getTARDIS(game.server, key).allMatch(t::isSameTARDIS));
        assertEquals(1, TARDISHelper.getEveryTARDIS(game.server).filter(t::isSameTARDIS).count());
        assertEquals(Optional.of("Doctor's TARDIS"), t.getName().map(class_2561::getString));
        dwm.setEnergyAmount(250);
        // Worked out as 100 / 100 + 4 × 250 / 1000 = 1 + 1 = 2.0, so the percentage can go above
        // 1.
        assertEquals(2.0, t.getFuelPercentage(), 1e-6, "fuel 100/100 + 4 * energy 250/1000");
        Optional<TARDISTarget> before = t.getDestination();
        // (100 + 25) ticks / 20 / 100 = 0.0625 for the hop to (300, 64, 40).
        assertEquals((100 + 25) / 20.0 / 100, t.getFuelPercentageNeededForNoMinigame(target(300, 40)), 1e-6, "a 125-tick flight");
        assertEquals(before, t.getDestination(), "the estimate leaves the destination");

        p.method_14251(dwm.getWorld(), 0.5, 65, 2.5, 0, 0);
        var x = control(dwm.getWorld(), TardisConsoleControlEntity.class, c -> c.getTardisControlRole() == TardisConsoleUnitControlRole.XSET);
        // DWM's X control reads a right click as negative and a left click as positive, the
        // reverse of Tardis Refined.
        assertEquals(Set.of("Doctor dwm:x_set [negative, x]"), rightClick(p, x));
        assertEquals(Set.of("Doctor dwm:x_set [positive, x]"), leftClick(p, x));
        // A player who has only just joined and is not the owner is recorded too.
        assertEquals(Set.of("Companion dwm:x_set [negative, x]"), rightClick(join("Companion", dwm.getWorld()), x), "no permission check here");
    }

    @Test
    void doctorWhoModAccessAndDimensions() {
        class_3222 owner = join("DwmOwner", overworld), g = join("DwmGuest", overworld);
        TardisStateManager dwm = TardisStateManager.create(overworld, new class_2338(140, 64, 40), class_2350.field_11043, owner.method_5667());
        TARDIS t = find(dwm.getWorld());
        assertTrue(t.getSecurityManager().hasPermission(owner, TARDISPermissionRegistry.CONTROLS));
        assertFalse(t.getSecurityManager().hasPermission(g, TARDISPermissionRegistry.CONTROLS));
        class_1799 key = new class_1799(DWM.TARDIS_KEY);
        key.method_7948().method_10582("tardisId", dwm.getId());
        g.method_31548().method_5447(20, key);
        assertTrue(t.getSecurityManager().hasPermission(g, TARDISPermissionRegistry.CONTROLS), "a key anywhere in the inventory");
        // The parser names the TARDIS by the first eight characters of its id.
        assertEquals(List.of("Security Manager not supported for TARDIS [Doctor Who Mod] " + dwm.getId().substring(0, 8)),
                game.command("acuatardisgadgets permission list dwm:parser " + dwm.getId()));

        assertTrue(t.isDimensionAccessible(class_1937.field_25180));
        assertFalse(t.isDimensionAccessible(class_1937.field_25181), "the End stays hidden until the dragon dies");
        // A TARDIS cannot target its own interior dimension.
        assertFalse(t.isDimensionAccessible(dwm.getWorld().method_27983()));
        // Marks the End's dragon as previously killed and blacklists the Nether in DWM's config.
        // The finally block restores both, since they outlive this test.
        game.server.method_3847(class_1937.field_25181).method_29198().previouslyKilled = true;
        ModConfig.COMMON.dimensionsBlacklist.set(List.of("minecraft:the_nether"));
        try {
            assertTrue(t.isDimensionAccessible(class_1937.field_25181));
            assertFalse(t.isDimensionAccessible(class_1937.field_25180));
        } finally {
            ModConfig.COMMON.dimensionsBlacklist.set(List.of());
            game.server.method_3847(class_1937.field_25181).method_29198().previouslyKilled = false;
        }
    }

    @Test
    void doctorWhoModGadgetsSetTheDestinationAndTheRemoteSummons() throws Exception {
        TardisStateManager dwm = TardisStateManager.create(overworld, new class_2338(180, 64, 40), class_2350.field_11043, player.method_5667());
        class_3218 interior = dwm.getWorld();
        TARDIS t = find(interior);
        List<class_5321<class_1937>> listed = selector(interior, class_1937.field_25180);
        assertTrue(listed.containsAll(List.of(class_1937.field_25179, class_1937.field_25180)), listed.toString());
        assertFalse(listed.contains(class_1937.field_25181) || listed.contains(interior.method_27983()), "the End hides until its dragon dies");
        // 180 / 8 = 22.5 floors to 22, and 40 / 8 = 5.
        assertEquals("the_nether[22, 64, 5]", where(t.getDestination()));
        // The rows come back with Far first, although End was passed first.
        TelepathicCircuitScreen s = circuit(interior, List.of("Far" + TelepathicCircuitTest.OW + "500.0 64.0 40.0", "End @ dimension.minecraft.the_end 9.0 64.0 9.0"),
                TelepathicCircuitTest.at("End", "the_end", 9, 9), TelepathicCircuitTest.at("Far", "overworld", 500, 40));
        // Selecting the End row leaves the Nether destination in place, because the End is not
        // accessible yet.
        TelepathicCircuitTest.select(s, 1);
        assertEquals("the_nether[22, 64, 5]", where(t.getDestination()));
        TelepathicCircuitTest.select(s, 0);
        assertEquals("overworld[500, 64, 40]", where(t.getDestination()));
        // landed() then sees TAKEOFF, so the mod's own flight counts as a take-off for the TARDIS
        // view.
        dwm.getSystem(TardisSystemFlight.class).setFlight(true); // the mod's own takeoff
        assertEquals("overworld[500, 64, 40]", landed(t));

        assertEquals("dwm:reference " + dwm.getId(), linkRemote(interior));
        dwm.setBroken(true);
        assertEquals("Call rejected: TARDIS is broken", summon(class_1937.field_25179, 520, 40));
        dwm.setBroken(false);
        // Each refusal is cleared before the next one is tested: broken, then the undiscovered
        // End, then no fuel.
        assertEquals("Call rejected: TARDIS does not know how to travel to The End", summon(class_1937.field_25181, 9, 9));
        dwm.setFuelAmount(0);
        assertEquals("Call rejected: Not enough fuel", summon(class_1937.field_25179, 520, 40));
        dwm.setFuelAmount(100);
        assertEquals("TARDIS is on its way", summon(class_1937.field_25179, 520, 40));
        assertEquals("overworld[520, 64, 40]", landed(t));
    }

    @Test
    void tardisMod() {
        class_3222 p = join("Loyal", overworld);
        TardisCap cap = TardisCap.create(overworld, new class_2338(100, 64, 80), class_2350.field_11043, "Sexy", p.method_5667());
        TARDIS t = find(cap.getLevel());
        for (class_1792 item : List.of(Tardis.KEY, Tardis.SONIC, Tardis.REMOTE, Tardis.DIAGNOSTIC_TOOL))
            assertTrue(TARDISHelper.getTARDIS(game.server, Tardis.bound(item, cap.getLevel().method_27983())).allMatch(t::isSameTARDIS), item + " bound");
        assertEquals(0, TARDISHelper.getTARDIS(game.server, new class_1799(Tardis.SONIC)).count(), "an unbound sonic");
        assertEquals(1, TARDISHelper.getEveryTARDIS(game.server).filter(t::isSameTARDIS).count());
        assertEquals(Optional.of("Sexy"), t.getName().map(class_2561::getString));
        // 1.5 × 200 blocks / 10 / 1000 = 0.03 for the hop from x 100 to x 300.
        assertEquals(1.5 * 200 / 10 / 1000, t.getFuelPercentageNeededForNoMinigame(target(300, 80)), 1e-6, "MPG * distance / speed / max");
        assertTrue(t.setDestination(target(300, 80)));
        assertEquals(Optional.of(target(300, 80)), t.getDestination());

        p.method_14251(cap.getLevel(), 0.5, 65, 2.5, 0, 0);
        // The X control is the AxisControl whose axis is field_11048.
        var x = control(cap.getLevel(), net.tardis.mod.entity.ControlEntity.class, c -> c.getControl() instanceof AxisControl a && a.axis == class_2350.class_2351.field_11048);
        assertEquals(Set.of("Loyal tardis:x [positive, x]"), leftClick(p, x), "sneaking, not the left click, gives negative");
        // Sneaking is switched on only for this click, and off again before the monitor click.
        p.method_5660(true);
        assertEquals(Set.of("Loyal tardis:x [negative, x]"), rightClick(p, x));
        p.method_5660(false);
        // The monitor block sits at the console position plus (0, 1, 3); used then holds exactly
        // its one line.
        useBlock(p, TardisCap.CONSOLE_POS.method_10069(0, 1, 3));
        assertEquals(List.of("Loyal tardis:monitor [console_gui]"), used);
    }

    // GameTest's config: a player without the permission gets it at loyalty 80 unless another holder of it is above 50.
    @Test
    void tardisModControlsNeedPermissionOrLoyaltyAndStateFollowsSubsystems() {
        class_3222 owner = join("TmOwner", overworld), crew = join("TmCrew");
        TardisCap cap = tardis(140, 80, owner); // the owner's loyalty is 50
        TARDIS t = find(cap.getLevel());
        class_3222 g = join("TmGuest", cap.getLevel());
        owner.method_14251(cap.getLevel(), 0.5, 65, 2.5, 0, 0);
        var throttle = control(cap.getLevel(), net.tardis.mod.entity.ControlEntity.class, c -> c.getControl().getType() == ControlRegistry.THROTTLE.get());
        cap.getEmotionalHandler().addLoyalty(g.method_5667(), 79);
        assertEquals(class_1269.field_5814, mainHand(g, throttle), "79 is below the liked limit");
        assertEquals(List.of(), used);
        assertEquals("The TARDIS does not trust you!", lastMessage(g));
        // The monitor block is refused by the same rule as the throttle entity.
        assertEquals(class_1269.field_5814, useBlock(g, TardisCap.CONSOLE_POS.method_10069(0, 1, 3)), "the monitor too");
        assertEquals(Set.of("TmOwner tardis:throttle [throttle]"), rightClick(owner, throttle), "the owner holds every permission");
        cap.getEmotionalHandler().addLoyalty(g.method_5667(), 1);
        assertEquals(Set.of("TmGuest tardis:throttle [throttle]"), rightClick(g, throttle), "liked at 80; the owner's 50 is not above the disliked limit");

        String add = "acuatardisgadgets permission add acuatardisgadgets:tardis_mod " + cap.getLevel().method_27983().method_29177() + " acuatardisgadgets:";
        cap.getEmotionalHandler().addLoyalty(crew.method_5667(), 51);
        game.command(add + "remote.link TmCrew");
        assertEquals(Set.of("TmGuest tardis:throttle [throttle]"), rightClick(g, throttle), "only holders of this permission count");
        game.command(add + "tardis.controls TmCrew");
        assertEquals(class_1269.field_5814, mainHand(g, throttle), "a holder at 51 is above the disliked limit");

        // Takes the first two flight-required subsystems in registry order, so the registry must
        // hold at least two.
        var required = SubsystemRegistry.TYPE_REGISTRY.get().getValues().stream().filter(s -> s.isRequiredForFlight).toList();
        cap.getSubsystem(required.get(0)).orElseThrow().setActivated(false);
        assertEquals(TARDIS.State.POWERED_DOWN, t.getState());
        // Damaging the second subsystem while the first is still off gives BROKEN, not
        // POWERED_DOWN.
        cap.getSubsystem(required.get(1)).orElseThrow().damage(100);
        assertEquals(TARDIS.State.BROKEN, t.getState(), "broken outranks powered down");
    }

    @Test
    void tardisModCircuitAndSelectorSetTheDestination() throws Exception {
        TardisCap cap = tardis(180, 80, player);
        TARDIS t = find(cap.getLevel());
        TelepathicCircuitScreen s = circuit(cap.getLevel(), List.of("Hell" + TelepathicCircuitTest.NETHER + "10.0 64.0 10.0"), TelepathicCircuitTest.at("Hell", "the_nether", 10, 10));
        TelepathicCircuitTest.select(s, 0);
        assertEquals("the_nether[10, 64, 10]", where(t.getDestination()));
        // Scanning a sonic bound to this TARDIS gives one row at 180.5 64.0 80.5, the centre of
        // block (180, 80).
        assertEquals(List.of("T" + TelepathicCircuitTest.OW + "180.5 64.0 80.5"), TelepathicCircuitTest.scan(s, Tardis.bound(Tardis.SONIC, cap.getLevel().method_27983())), "a bound sonic, split into the slot");
        List<class_5321<class_1937>> listed = selector(cap.getLevel(), class_1937.field_25179);
        assertTrue(listed.containsAll(List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) && !listed.contains(cap.getLevel().method_27983()), listed.toString());
        // From the Nether destination (10, 10), the block centre 10.5 times 8 gives 84.
        assertEquals("overworld[84, 64, 84]", where(t.getDestination()), "the block centre scaled 1:8 out of the Nether");
        // Releases the hand brake in the mod's control data before calling the mod's own
        // takeoff().
        cap.getControlDataOrCreate(ControlRegistry.HANDBRAKE.get()).set(false);
        cap.takeoff(); // the mod's own takeoff
        assertEquals("overworld[84, 64, 84]", landed(t));
    }
}
