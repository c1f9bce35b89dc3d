/*
 * These tests stop the running game and start it again from the same dir, then check that work
 * done before the restart still holds. One test grants a permission on a TARDIS from each of two
 * mods and lists it afterwards. The other links a remote and then summons with it. restart
 * replaces the static game, player and overworld handles, so any object taken from the old server,
 * such as a TardisCap, must be fetched again from the new one.
 */
package net.valvilor.acuatardisgadgets;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.*;
import net.tardis.mod.cap.level.TardisCap;
import org.junit.jupiter.api.Test;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;

// The game stopped and started again in the same folder keeps the TARDISes, their security managers and what was linked to them.
class RestartTest extends GameTest {
    static void restart() throws Exception {
        // The old instance stops before a new one starts on the same dir, and every static handle
        // is reassigned from the new game.
        game.stop();
        game = start(dir);
        player = game.player;
        overworld = game.server.method_30002();
    }

    @Test
    void grantedPermissionsAreStillListed() throws Exception {
        TardisCap t = tardis(0, 0, player);
        TardisLevelOperator r = refined(40);
        use(player, r.getLevel(), GadgetBlocks.SECURITY_MANAGER.get()); // claimed by the player
        String amy = join("Amy").method_5667().toString();
        // One entry per TARDIS mod, each in the form the permission command expects: the adapter
        // id, then the interior world's key.
        List<String> tardises = List.of("acuatardisgadgets:tardis_mod " + t.getLevel().method_27983().method_29177(), "acuatardisgadgets:refined " + r.getLevelKey().method_29177());
        for (String a : tardises) game.command("acuatardisgadgets permission add " + a + " acuatardisgadgets:remote.summon Amy");
        restart();
        // After the restart Amy is not joined, so she is named by UUID with --unloaded.
        for (String a : tardises) assertEquals(List.of("Use Stattenheim Remote"), game.command("acuatardisgadgets permission list " + a + " --unloaded " + amy), a);
    }

    @Test
    void aLinkedRemoteStillSummonsItsTARDIS() throws Exception {
        TardisCap t = tardis(100, 0, player);
        RemoteAndCompassTest.goTo(player, t.getLevel(), 0.5, 2.5, 0);
        RemoteAndCompassTest.hold(player, GadgetItems.STATTENHEIM_REMOTE.get());
        RemoteAndCompassTest.use(player);
        RemoteAndCompassTest.goTo(player, overworld, 130.5, 50.5, 0);
        restart();
        assertEquals("TARDIS is on its way", RemoteAndCompassTest.click(player, 130, 50));
        // Looked up again from the new server by the same world key, because t belongs to the
        // stopped game.
        t = TardisCap.get(game.server.method_3847(t.getLevel().method_27983()));
        RemoteAndCompassTest.landed(t);
        assertEquals(new class_2338(130, 64, 50), t.getLocation().getPos());
    }
}
