/*
 * These tests drive a server player through linking a Stattenheim remote and a TARDIS compass,
 * summoning a TARDIS with the remote, and reading the compass. Helpers put an item in the main
 * hand, move the player between worlds, and right click through the player's interaction manager,
 * with `said` capturing the action bar text each action caused. Linking is done while standing in
 * a TARDIS interior world. Summoning and tracking are then done from the overworld. Each test
 * builds its own TARDISes at distinct x coordinates in the shared game, and grants permissions to
 * joined players by command before checking what they may do.
 */
package net.valvilor.acuatardisgadgets;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.registry.item.ItemPropertiesRegistry;
import java.util.List;
import net.minecraft.*;
import net.tardis.mod.cap.level.TardisCap;
import net.valvilor.acuatardisgadgets.item.TARDISCompass;
import net.valvilor.acuatardisgadgets.item.TARDISLinkedItem;
import org.junit.jupiter.api.Test;

// Jobs 7-9: link a Stattenheim remote / TARDIS compass to a TARDIS, summon it with the remote, follow it with the compass.
class RemoteAndCompassTest extends GameTest {
    /**
     * Puts a new one-item stack in the main hand slot and returns it, so a test can inspect its
     * tag after a use.
     */
    static class_1799 hold(class_3222 p, class_1792 item) {
        class_1799 stack = new class_1799(item);
        p.method_5673(class_1304.field_6173, stack);
        return stack;
    }

    /**
     * Height is always 64 and pitch 0; the tests enter an interior at (0.5, 2.5).
     */
    static void goTo(class_3222 p, class_3218 world, double x, double z, float yaw) {
        p.method_14251(world, x, 64, z, yaw, 0);
    }

    // Right click in the air with the held stack; returns the action bar text it caused ("" if none).
    static String use(class_3222 p) {
        // Acts on the player's current level and main-hand stack, so call goTo and hold first.
        return said(p, () -> p.field_13974.method_14256(p, p.method_51469(), p.method_6047(), class_1268.field_5808));
    }

    // Right click on the top of the block under (x, 64, z); a pass goes on to a use in the air, as the client does.
    static String click(class_3222 p, int x, int z) {
        return said(p, () -> {
            // The hit is the up face of block (x, 63, z) at point (x + 0.5, 64, z + 0.5); a summon
            // by click(p, 150, 40) lands the TARDIS at (150, 64, 40).
            class_3965 hit = new class_3965(new class_243(x + 0.5, 64, z + 0.5), class_2350.field_11036, new class_2338(x, 63, z), false);
            // Only a pass result falls through to the use in the air; any other result ends the
            // click.
            if (p.field_13974.method_14262(p, p.method_51469(), p.method_6047(), class_1268.field_5808, hit) == class_1269.field_5811) p.field_13974.method_14256(p, p.method_51469(), p.method_6047(), class_1268.field_5808);
        });
    }

    /**
     * Returns the last text the action produced, or "" when it produced none, because reduce("",
     * (a, b) -> b) keeps the last element.
     */
    static String said(class_3222 p, Runnable action) {
        // A joined player other than game.player is read from the messages recorded on its own
        // connection, which are cleared first.
        if (p != game.player) {
            p.field_13987.sent.clear();
            action.run();
            return p.field_13987.sent.stream().map(m -> ((class_3244.Message) m).text().getString()).reduce("", (a, b) -> b);
        }
        game.output.clear();
        action.run();
        // The player's action bar only reaches game.output after a tick.
        game.tick(1);
        // Strips the 20-character prefix, so "[Player action bar] TARDIS is on its way" yields
        // "TARDIS is on its way".
        return game.output.stream().filter(l -> l.startsWith("[Player action bar] ")).map(l -> l.substring(20)).reduce("", (a, b) -> b);
    }

    static String id(TardisCap t) {
        // The TARDIS is identified by its interior world's key location; messages show characters
        // 7 to 11 of it as the short name.
        return t.getLevel().method_27983().method_29177().toString();
    }

    static boolean linkedTo(class_1799 stack, TardisCap t) {
        // A stack with no tag at all is not linked; otherwise the "id" string stored under
        // TARDIS_KEY must equal id(t).
        return stack.method_7985() && stack.method_7969().method_10562(TARDISLinkedItem.TARDIS_KEY).method_10558("id").equals(id(t));
    }

    static List<String> tooltip(class_1799 stack) {
        // The lines game.player would see with flag field_41070, as plain strings.
        return stack.method_7950(game.player, class_1836.field_41070).stream().map(class_2561::getString).toList();
    }

    static void landed(TardisCap t) {
        // Stops after 600 ticks even if the TARDIS has not landed, leaving the position check that
        // follows to fail.
        for (int i = 0; i < 600 && t.getFlightState() != TardisCap.FlightState.LANDED; i++) game.tick(1);
    }

    @Test
    void linkRemoteAndCompassInsideTheTARDIS() {
        class_3222 p = game.player;
        TardisCap t = tardis(20, 20, p);
        goTo(p, t.getLevel(), 0.5, 2.5, 0);
        for (class_1792 item : List.of(GadgetItems.STATTENHEIM_REMOTE.get(), GadgetItems.TARDIS_COMPASS.get())) {
            class_1799 stack = hold(p, item);
            // Both items go through the same link path, and the test expects the same success text
            // for each.
            assertEquals("Successfully linked compass to [The TARDIS Mod] " + id(t).substring(7, 12), use(p));
            assertTrue(linkedTo(stack, t), item + " linked");
            assertTrue(tooltip(stack).contains("Linked to: [The TARDIS Mod] " + id(t).substring(7, 12)));
        }
    }

    @Test
    void linkFailsWithoutTARDISAndOnceLinkedElsewhere() {
        class_3222 p = game.player;
        TardisCap a = tardis(40, 20, p), b = tardis(60, 20, p);
        goTo(p, game.server.method_30002(), 40.5, 30.5, 0);
        class_1799 compass = hold(p, GadgetItems.TARDIS_COMPASS.get());
        // The overworld is not a TARDIS interior, so linking fails and no tag is written.
        assertEquals("Failed to link, no TARDIS found!", use(p));
        assertFalse(compass.method_7985());
        assertEquals(List.of("TARDIS Compass", "Unlinked"), tooltip(compass));

        goTo(p, a.getLevel(), 0.5, 2.5, 0);
        use(p);
        goTo(p, b.getLevel(), 0.5, 2.5, 0);
        // A stack linked to a keeps that link when used inside b, and the message names a.
        assertEquals("Failed to link, already linked to [The TARDIS Mod] " + id(a).substring(7, 12) + "!", use(p));
        assertTrue(linkedTo(compass, a));
        goTo(p, a.getLevel(), 0.5, 2.5, 0);
        assertEquals("", use(p), "the same TARDIS again passes quietly");
        goTo(p, game.server.method_30002(), 40.5, 30.5, 0);
        assertEquals("", use(p), "a linked stack outside a TARDIS says nothing");
        assertTrue(linkedTo(compass, a));
    }

    @Test
    void linkNeedsTheItemsOwnPermission() {
        TardisCap t = tardis(80, 20, game.player);
        class_3222 g = join("Linker");
        goTo(g, t.getLevel(), 0.5, 2.5, 0);
        class_1799 compass = hold(g, GadgetItems.TARDIS_COMPASS.get());
        assertEquals("Failed to link, the TARDIS does not trust you!", use(g));
        assertFalse(compass.method_7985());

        // Permissions are granted per item: compass.link lets Linker link a compass but, as
        // checked below, not a remote.
        game.command("acuatardisgadgets permission add acuatardisgadgets:tardis_mod " + id(t) + " acuatardisgadgets:compass.link Linker");
        assertTrue(use(g).startsWith("Successfully linked"));
        assertTrue(linkedTo(compass, t));
        class_1799 remote = hold(g, GadgetItems.STATTENHEIM_REMOTE.get());
        assertEquals("Failed to link, the TARDIS does not trust you!", use(g), "compass.link does not link a remote");
        assertFalse(remote.method_7985());
    }

    @Test
    void summonIsRejectedByStateThenRouteThenFuel() {
        class_3222 p = game.player;
        TardisCap t = tardis(140, 20, p), other = tardis(160, 20, p);
        goTo(p, t.getLevel(), 0.5, 2.5, 0);
        hold(p, GadgetItems.STATTENHEIM_REMOTE.get());
        use(p);
        class_3218 overworld = game.server.method_30002();
        goTo(p, overworld, 140.5, 30.5, 0);
        // From the overworld, a target at x 50000 passes the state and route checks and fails on
        // fuel.
        assertEquals("Call rejected: Not enough fuel", click(p, 50000, 20));
        goTo(p, other.getLevel(), 0.5, 2.5, 0);
        // Clicking inside the other TARDIS's interior aims at a position in that world, where t
        // has no route; the rejection ends with the mod's name.
        String noRoute = click(p, 50000, 20);
        assertTrue(noRoute.startsWith("Call rejected: TARDIS does not know how to travel to ") && noRoute.endsWith("(The TARDIS Mod)"), "no route before fuel: " + noRoute);
        assertFalse(t.getFlightState().isFlying());

        goTo(p, overworld, 140.5, 30.5, 0);
        assertEquals("TARDIS is on its way", click(p, 150, 40));
        goTo(p, other.getLevel(), 0.5, 2.5, 0);
        // While t takes off, the same far target is rejected for its flight state, so state is
        // checked before route and fuel.
        assertEquals("Call rejected: TARDIS is taking off", click(p, 50000, 20), "state before route and fuel");
        landed(t);
        assertEquals(new class_2338(150, 64, 40), t.getLocation().getPos());
    }

    @Test
    void summonNeedsALinkAndThePermission() {
        TardisCap t = tardis(180, 20, game.player);
        class_3222 g = join("Caller");
        goTo(g, game.server.method_30002(), 180.5, 40.5, 0);
        hold(g, GadgetItems.STATTENHEIM_REMOTE.get());
        // An unlinked remote clicked on a block still only attempts a link, which fails in the
        // overworld.
        assertEquals("Failed to link, no TARDIS found!", click(g, 180, 40), "an unlinked remote only tries to link");

        goTo(game.player, t.getLevel(), 0.5, 2.5, 0);
        class_1799 remote = hold(game.player, GadgetItems.STATTENHEIM_REMOTE.get());
        use(game.player);
        // g receives a copy carrying the link to t that game.player just wrote.
        g.method_5673(class_1304.field_6173, remote.method_7972());
        game.command("acuatardisgadgets permission add acuatardisgadgets:tardis_mod " + id(t) + " acuatardisgadgets:remote.link Caller");
        // remote.link alone does not allow a summon.
        assertEquals("Call rejected: The TARDIS does not trust you!", click(g, 180, 40));
        // Ticks give a wrongly started flight time to show before the check.
        game.tick(5);
        assertFalse(t.getFlightState().isFlying());
        game.command("acuatardisgadgets permission add acuatardisgadgets:tardis_mod " + id(t) + " acuatardisgadgets:remote.summon Caller");
        assertEquals("TARDIS is on its way", click(g, 180, 40));
    }

    @Test
    void compassTracksTheLandedTARDIS() {
        class_3222 p = game.player;
        TardisCap t = tardis(200, 20, p);
        goTo(p, t.getLevel(), 0.5, 2.5, 0);
        class_1799 compass = hold(p, GadgetItems.TARDIS_COMPASS.get());
        use(p);
        p.method_31548().field_7545 = 1; // the compass stays in the inventory, a remote is held
        hold(p, GadgetItems.STATTENHEIM_REMOTE.get());
        use(p);
        // Yaw 180 faces the player back toward the TARDIS exterior; the compass now sits in slot
        // 0, not in the hand.
        goTo(p, game.server.method_30002(), 200.5, 30.5, 180);
        // After one tick the compass in the inventory has recorded where its TARDIS stands.
        game.tick(1);
        // The exterior at block (200, 64, 20) is reported at its centre (200.5, 64, 20.5).
        assertEquals(new class_243(200.5, 64, 20.5), TARDISCompass.getLastKnownTARDISPos(compass).orElseThrow().getPos(0));
        assertEquals(List.of("TARDIS Compass", "Coordinates: 200.5 64.0 20.5", "Dimension: Overworld", "Linked to: [The TARDIS Mod] " + id(t).substring(7, 12)), tooltip(compass));

        assertEquals("TARDIS is on its way", click(p, 200, 1500));
        // Waits up to 300 ticks for the vortex, then 2 more so the compass can clear its position.
        for (int i = 0; i < 300 && t.getFlightState() != TardisCap.FlightState.VORTEX; i++) game.tick(1);
        game.tick(2);
        assertTrue(TARDISCompass.getLastKnownTARDISPos(compass).isEmpty(), "in the vortex the position is unknown");
        assertEquals(List.of("TARDIS Compass", "Coordinates: ???", "Dimension: ???"), tooltip(compass).subList(0, 3));
        landed(t);
        game.tick(1);
        // Selecting slot 0 again puts the compass back in hand before its updated position is
        // read.
        p.method_31548().field_7545 = 0;
        assertEquals(new class_243(200.5, 64, 1500.5), TARDISCompass.getLastKnownTARDISPos(compass).orElseThrow().getPos(0));
    }

    @Test
    void needlePointsAtTheLastKnownPosition() {
        class_3222 p = game.player;
        TardisCap t = tardis(220, 20, p);
        goTo(p, t.getLevel(), 0.5, 2.5, 0);
        hold(p, GadgetItems.TARDIS_COMPASS.get());
        use(p);
        goTo(p, game.server.method_30002(), 230.5, 40.5, 30);
        game.tick(1);
        // A reference needle whose target is fixed at block (220, 64, 20) in the field_25179
        // world, where tardis(220, 20) stands; the registered "angle" property must give the same
        // value.
        class_7391 tardisPos = new class_7391((w, stack, holder) -> class_4208.method_19443(class_1937.field_25179, new class_2338(220, 64, 20)));
        assertEquals(needle(tardisPos), needle(ItemPropertiesRegistry.get(GadgetItems.TARDIS_COMPASS.get(), new class_2960("angle"))));
    }

    // The needle value the client's model would use for the compass in the client player's hand.
    static float needle(class_7391 angle) {
        class_746 cp = game.clientPlayer();
        // Evaluated for the client player's main-hand stack in the client's world with seed 0.
        return angle.unclampedCall(cp.method_6047(), game.client.field_1687, cp, 0);
    }
}
