/*
 * These tests cover the security manager block from both sides: server permissions checked through
 * the permission command, and the client screens driven by simulated mouse and key presses. Using
 * the block claims a Tardis Refined TARDIS, records which block the player has open, and shows an
 * entity list. Double-clicking a row opens a screen of available and granted permissions, and
 * clicks move permissions between the two. Moving away or leaving the world closes the screen and
 * clears the record. Strangers and unsupported TARDIS models are refused.
 */
package net.valvilor.acuatardisgadgets;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import net.minecraft.*;
import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.tardis.mod.cap.level.TardisCap;
import net.valvilor.acuatardisgadgets.client.gui.SecurityManagerPermissionScreen;
import net.valvilor.acuatardisgadgets.client.gui.SecurityManagerScreen;
import org.junit.jupiter.api.Test;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;

// Job 6: the security manager claims a TARDIS, shows who holds which permission, edits them, and closes when left.
class SecurityManagerTest extends GameTest {
    /**
     * The seven permission names in the order the claimer's granted list shows them.
     */
    static final List<String> ALL = List.of("Change Console Room", "Change Permissions", "Link Stattenheim Remote", "Link TARDIS compass", "Link TARDIS Key", "Use controls", "Use Stattenheim Remote");

    // p stands 2 blocks from a security manager placed in the interior world and right-clicks it; returns its action bar text.
    static String use(class_3222 p, class_1937 interior) {
        return use(p, interior, GadgetBlocks.SECURITY_MANAGER.get());
    }

    static class_2338 screenBlock(class_3222 p) {
        // The server's record of which security manager block this player has open; the tests
        // expect null once no screen is open.
        return ((ServerPlayerExtension) p).acuatardisgadgets$getSecurityScreenBlock();
    }

    // The names of the permissions the server gives who in the TARDIS, by the permission command.
    static List<String> held(class_1937 interior, String who) {
        // Uses the refined adapter id, so it works only for Tardis Refined interiors.
        return game.command("acuatardisgadgets permission list acuatardisgadgets:refined " + interior.method_27983().method_29177() + " " + who);
    }

    static <T> List<T> children(class_437 s, Class<T> type) {
        return s.method_25396().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static List<String> names(class_350<?> list) {
        // Each row is read by its narration text.
        return list.method_25396().stream().map(e -> ((class_4280.class_4281<?>) e).method_37006().getString()).toList();
    }

    // Double-clicks the row named name in the entity list: the first click selects it, the second opens its permissions.
    static SecurityManagerPermissionScreen open(String name) {
        SecurityManagerScreen s = (SecurityManagerScreen) game.client.field_1755;
        SecurityManagerScreen.EntityList l = children(s, SecurityManagerScreen.EntityList.class).get(0);
        // 5 pixels into the row so the click lands inside it.
        int y = l.getRowTop(names(l).indexOf(name)) + 5;
        // Both presses hit the same point and nothing happens between them.
        s.method_25402(l.getRowLeft() + 5, y, 0);
        s.method_25402(l.getRowLeft() + 5, y, 0);
        return (SecurityManagerPermissionScreen) game.client.field_1755;
    }

    // Clicks the permission named name in the available (0) or granted (1) list.
    static void click(SecurityManagerPermissionScreen s, int list, String name) {
        SecurityManagerPermissionScreen.PermissionList l = children(s, SecurityManagerPermissionScreen.PermissionList.class).get(list);
        // The click must be handled, and two ticks let the change reach the server and come back
        // to the screen.
        assertTrue(s.method_25402(l.getRowLeft() + 5, l.getRowTop(names(l).indexOf(name)) + 5, 0));
        game.tick(2);
    }

    static List<String> listed(SecurityManagerPermissionScreen s, int list) {
        return names(children(s, SecurityManagerPermissionScreen.PermissionList.class).get(list));
    }

    @Test
    void claimThenGrantAndRevokeThroughTheScreen() {
        TardisLevelOperator t = refined(800);
        class_1937 in = t.getLevel();
        assertEquals("", use(game.player, in));
        assertEquals(BLOCK, screenBlock(game.player));
        SecurityManagerScreen s = assertInstanceOf(SecurityManagerScreen.class, game.client.field_1755);
        assertEquals(7, s.getAllPermissionsValidForTARDIS().size()); // with the two assignable to Tardis Refined
        assertEquals(Set.copyOf(ALL), Set.copyOf(held(in, "Player"))); // the claimer holds them all

        class_3222 guest = join("Guest");
        // The grant puts Guest in the entity list, and reopening the block refreshes that list.
        game.command("acuatardisgadgets permission add acuatardisgadgets:refined " + in.method_27983().method_29177() + " acuatardisgadgets:remote.link Guest");
        use(game.player, in);
        assertEquals(List.of("Guest", "Player"), names(children(game.client.field_1755, SecurityManagerScreen.EntityList.class).get(0)));
        SecurityManagerPermissionScreen p = open("Guest");
        assertEquals(List.of("Link Stattenheim Remote"), listed(p, 1));
        // 7 valid permissions minus the 1 granted leaves 6 available.
        assertEquals(6, listed(p, 0).size());
        // Moves Use controls from available to granted, then Link Stattenheim Remote from granted
        // to available.
        click(p, 0, "Use controls");
        click(p, 1, "Link Stattenheim Remote");
        assertEquals(List.of("Use controls"), listed(p, 1));
        assertEquals(List.of("Use controls"), held(in, "Guest"));

        p.method_25404(256, 0, 0); // Escape: back to the entity list, then closed
        assertInstanceOf(SecurityManagerScreen.class, game.client.field_1755).method_25404(256, 0, 0);
        game.tick(1);
        assertNull(game.client.field_1755);
        assertNull(screenBlock(game.player));
        // Disconnects Guest so the joined player does not remain in the shared game.
        game.server.method_3760().method_14611(guest);
    }

    @Test
    void cannotTakeAwayOwnRightToChangePermissions() {
        TardisLevelOperator t = refined(1200);
        use(game.player, t.getLevel());
        SecurityManagerPermissionScreen p = open("Player");
        game.client.method_1566().toasts.clear();
        // Clicking twice checks that the denial toast appears once.
        click(p, 1, "Change Permissions");
        click(p, 1, "Change Permissions");
        assertEquals(List.of("Action Denied: You cannot remove this permission from yourself"),
                game.client.method_1566().toasts.stream().map(x -> x.title().getString() + ": " + x.description().getString()).toList()); // once, not per click
        assertEquals(ALL, listed(p, 1));
        assertTrue(held(t.getLevel(), "Player").contains("Change Permissions"));
        click(p, 1, "Use controls"); // any other one goes
        assertFalse(held(t.getLevel(), "Player").contains("Use controls"));
    }

    @Test
    void closesWhenLeftAndIgnoresLaterClicks() {
        TardisLevelOperator t = refined(2000);
        class_3218 in = (class_3218) t.getLevel();
        use(game.player, in);
        SecurityManagerPermissionScreen p = open("Player");
        game.player.method_14251(in, 3.5, 64, 12.5, 0, 0); // 9 blocks away
        game.tick(2);
        assertNull(game.client.field_1755);
        assertNull(screenBlock(game.player));
        // The screen object is still at hand after closing; the server ignores its click, so Use
        // controls stays granted.
        click(p, 1, "Use controls"); // a click that was under way
        assertTrue(held(in, "Player").contains("Use controls"));

        use(game.player, in);
        assertNotNull(game.client.field_1755);
        // Leaving the interior world also closes the screen.
        game.player.method_14251(game.server.method_30002(), 0.5, 64, 0.5, 0, 0);
        game.tick(2);
        assertNull(game.client.field_1755);
        assertNull(screenBlock(game.player));
    }

    @Test
    void refusedToStrangersAndFitToTheModel() {
        TardisLevelOperator t = refined(2800);
        use(game.player, t.getLevel());
        class_3222 stranger = join("Stranger");
        // The stranger gets no message and no open screen, and gains no right to change
        // permissions.
        assertEquals("", use(stranger, t.getLevel()));
        assertNull(screenBlock(stranger));
        assertFalse(held(t.getLevel(), "Stranger").contains("Change Permissions"));

        // A TARDIS of a model the security manager has no interface for.
        TardisStateManager dwm = TardisStateManager.create(game.server.method_30002(), new class_2338(3200, 64, 0), class_2350.field_11043, game.player.method_5667());
        assertEquals("Security Manager does not know how to interface with this TARDIS model", use(game.player, dwm.getWorld()));
        assertNull(game.client.field_1755);

        TardisCap tm = tardis(3600, 0, game.player);
        use(game.player, tm.getLevel());
        // A Tardis Mod TARDIS offers only the five plain permissions, and the claimer holds all
        // five.
        assertEquals(5, ((SecurityManagerScreen) game.client.field_1755).getAllPermissionsValidForTARDIS().size()); // no Tardis Refined ones
        assertEquals(5, listed(open("Player"), 1).size());
        game.server.method_3760().method_14611(stranger);
    }
}
