/*
 * Drives a running game through three housekeeping checks. First, a specific-entity encoder disc
 * still finds its entity after it changed dimension and its chunk unloaded. Second,
 * security-manager permissions are dropped for a killed entity but kept for one that only unloaded
 * and for a player who left. Third, saved managers are purged at server start once their TARDIS's
 * saved data is deleted. The helpers stage each step: use places a block and clicks it, press
 * fires a labelled button on the open screen, and scan feeds an item to a telepathic circuit and
 * reads its target list.
 */
package net.valvilor.acuatardisgadgets;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import net.tardis.mod.cap.level.TardisCap;
import net.valvilor.acuatardisgadgets.client.gui.SecurityManagerScreen;
import net.valvilor.acuatardisgadgets.client.gui.TelepathicCircuitScreen;
import org.junit.jupiter.api.Test;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;

// Job 13: the entity tracker behind encoded entities, and what the mod tidies by itself (removed entities, stale security managers).
class HousekeepingTest extends GameTest {
    /**
     * Every TARDIS in this class sits at z 600 and is owned by the host player; the tests pass
     * distinct x values (0, 40, 80) so their exteriors stay apart in the shared game.
     */
    static TardisCap tardis(int x) {
        return tardis(x, 600, game.player);
    }

    /**
     * The position is set before the entity is added to the world; tests keep the returned
     * reference to move, remove or query the same entity later.
     */
    static class_1621 slime(class_3218 world, double x, double y, double z) {
        class_1621 slime = new class_1621(class_1299.field_6069, world);
        slime.method_5814(x, y, z);
        world.method_8649(slime);
        return slime;
    }

    // The player walks up to the block and right-clicks its top with an empty hand.
    static void use(class_3218 world, class_2338 pos, class_2248 block) {
        // Flag 3 is the usual "update neighbours and send to clients" value, and placing again at
        // an occupied pos just replaces the block there.
        world.method_8652(pos, block.method_9564(), 3);
        // The player stands on the block's x, at its y, two blocks further along z; e.g. pos (40,
        // 64, 640) puts the player at (40.5, 64, 642.5).
        game.player.method_14251(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 2.5, 0, 0);
        // A tick between placing and clicking lets the server process the move and the new block
        // before the interaction.
        game.tick(1);
        game.player.field_13974.method_14262(game.player, world, game.player.method_6047(), class_1268.field_5808, new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
        // This second tick is what lets a screen opened by the click be present in
        // game.client.field_1755 for the caller.
        game.tick(1);
    }

    /**
     * Takes the first button on the open screen whose label equals label exactly and fires it;
     * orElseThrow fails the test if no button carries that text.
     */
    static void press(String label) {
        game.client.field_1755.method_25396().stream().filter(w -> w instanceof class_4185 b && b.method_25369().getString().equals(label))
                .map(class_4185.class::cast).findFirst().orElseThrow().method_25306();
        game.tick(1);
    }

    // Scans the item with the telepathic circuit inside the TARDIS, selects the only target; returns what the screen's list reads out.
    static List<String> scan(TardisCap t, class_1799 item) {
        // The circuit always goes at (3, 64, 3) of the interior, and the click leaves its screen
        // open for the slot and the two presses below.
        use(t.getLevel(), new class_2338(3, 64, 3), GadgetBlocks.TELEPATHIC_CIRCUIT.get());
        game.player.field_7512.field_7761.get(0).method_7673(item.method_7972());
        press("Scan");
        // Twenty ticks pass between Scan and Select so the scan has finished before a target is
        // chosen.
        game.tick(20);
        press("Select");
        TelepathicCircuitScreen screen = (TelepathicCircuitScreen) game.client.field_1755;
        // Collects the text of every entry of every TargetList child of the screen, in list order.
        List<String> read = screen.method_25396().stream().filter(w -> w instanceof TelepathicCircuitScreen.TargetList).flatMap(l -> ((TelepathicCircuitScreen.TargetList) l).method_25396().stream())
                .map(e -> e.method_37006().getString()).toList();
        game.player.method_7346();
        return read;
    }

    @Test
    void trackedEntityIsFoundWhereverItWent() {
        class_3218 overworld = game.server.method_30002(), nether = game.server.method_3847(class_1937.field_25180);
        class_2338 encoder = new class_2338(40, 64, 640);
        class_1621 slime = slime(overworld, 40.5, 65, 640.5);
        // The encoder block is placed right under the entity, which was spawned one block above at
        // (40.5, 65, 640.5).
        use(overworld, encoder, GadgetBlocks.SPECIFIC_ENTITY_ENCODER.get());
        class_1735 slot = game.player.field_7512.field_7761.get(0);
        slot.method_7673(new class_1799(class_1802.field_8144));
        press("Encode");
        // Waits at most 400 ticks for method_7985 to report true on the slot's stack; the loop
        // stops as soon as it does, and the copy below is taken either way.
        for (int i = 0; i < 400 && !slot.method_7677().method_7985(); i++) game.tick(1);
        class_1799 disc = slot.method_7677().method_7972();
        game.player.method_7346();

        // 900.5 and 1300.5 divided by 16 give the chunk coordinates noted here, far from where any
        // player stands.
        slime.method_5814(900.5, 70, 1300.5); // chunk 56, 81
        slime.method_5731(nether);
        game.tick(1); // nobody near: the chunk unloads
        // A null lookup by UUID shows the entity is not loaded in the Nether before the scan
        // starts.
        assertNull(nether.method_14190(slime.method_5667()));

        TardisCap t = tardis(0);
        String name = slime.method_5477().getString();
        // The expected line joins the entity's name, the dimension name and its exact coordinates,
        // printed as 900.5, 70.0 and 1300.5.
        assertEquals(List.of(name + ", The Nether, X: 900.5, Y: 70.0, Z: 1300.5"), scan(t, disc), "the tracker knew its last chunk and loaded it");
        assertEquals(class_1937.field_25180, t.getDestination().getLevel());
        // The destination is the block containing the entity: 900.5 floors to 900, 70 stays 70,
        // 1300.5 floors to 1300.
        assertEquals(new class_2338(900, 70, 1300), t.getDestination().getPos());

        // With the entity removed for good, the same disc now yields a single error line instead
        // of a target.
        slime.method_5650(class_1297.class_5529.field_26998);
        assertEquals(List.of("Error: argument.entity.notfound.entity"), scan(t, disc));
    }

    @Test
    void removedEntitiesLoseTheirPermissions() {
        TardisCap t = tardis(40);
        class_3218 interior = t.getLevel();
        // Command prefix for listing one entity's permissions by UUID through --unloaded, so
        // entities that are not loaded at that moment can still be looked up.
        String tardis = "acuatardisgadgets permission list acuatardisgadgets:tardis_mod " + interior.method_27983().method_29177() + " --unloaded ";
        // The first entity is killed later; the second, at (40.5, 64, 40.5), is only unloaded
        // along with the interior.
        class_1621 killed = slime(interior, 6.5, 64, 6.5), unloaded = slime(interior, 40.5, 64, 40.5);
        class_3222 guest = game.server.method_3760().join(new GameProfile(UUID.randomUUID(), "Visitor"));
        use(interior, new class_2338(4, 64, 4), GadgetBlocks.SECURITY_MANAGER.get());
        SecurityManagerScreen screen = (SecurityManagerScreen) game.client.field_1755;
        var controls = screen.getAllPermissionsValidForTARDIS().stream().filter(h -> h.method_40230().orElseThrow().method_29177().method_12832().equals("tardis.controls")).findFirst().orElseThrow();
        // The same permission is granted to both entities and the guest through the screen; the
        // tick after lets the grants land before the commands read them.
        for (class_1297 e : List.of(killed, unloaded, guest)) screen.addPermission(e.method_5667(), controls);
        game.tick(1);
        for (class_1297 e : List.of(killed, unloaded, guest)) assertEquals(List.of("Use controls"), game.command(tardis + e.method_5667()));

        // Only this entity is removed; the other one merely unloads once the player leaves.
        killed.method_5650(class_1297.class_5529.field_26998);
        game.player.method_14251(overworld, 0.5, 64, 0.5, 0, 0); // the player leaves: the interior's chunks unload
        game.tick(1);
        // The guest disconnects, which is the third case checked below.
        game.server.method_3760().method_14611(guest);
        assertTrue(unloaded.method_31481());
        assertEquals(List.of("No permissions found"), game.command(tardis + killed.method_5667()));
        assertEquals(List.of("Use controls"), game.command(tardis + unloaded.method_5667()), "unloaded, not destroyed");
        assertEquals(List.of("Use controls"), game.command(tardis + guest.method_5667()), "players keep theirs");
    }

    // The saved security managers: TARDIS id -> the entities holding permissions there.
    static Map<String, Set<String>> saved(File file) throws IOException {
        // Reads the file's data compound, takes its security_managers list and maps each entry's
        // tardis.id to the key set of its entities compound; Collectors.toMap throws if two
        // entries share an id.
        return ((class_2499) class_2507.method_10633(file).method_10562("data").method_10580("security_managers")).stream().map(class_2487.class::cast)
                .collect(Collectors.toMap(e -> e.method_10562("tardis").method_10558("id"), e -> e.method_10562("entities").method_10541()));
    }

    // At the next server start, managers whose TARDIS its mod no longer has are dropped; the others keep their permissions.
    @Test
    void invalidManagersArePurgedAtServerStart() throws Exception {
        TardisCap kept = tardis(80);
        TardisLevelOperator gone = TardisLevelOperator.create(game.server.method_30002(), new class_2338(120, 64, 600), class_2350.field_11043);
        // The click on this block makes the player claim the Tardis Refined TARDIS, giving it a
        // saved manager.
        use((class_3218) gone.getLevel(), new class_2338(2, 64, 2), GadgetBlocks.SECURITY_MANAGER.get()); // claimed by the player
        String goneId = gone.getLevelKey().method_29177().toString(), keptId = kept.getLevel().method_27983().method_29177().toString();
        // The file is read only after game.stop() has written the world, so both ids must be on
        // disk before the restart.
        File file = dir.resolve("saves/world/data/acuatardisgadgets_security_managers.dat").toFile();
        game.stop();
        assertTrue(saved(file).keySet().containsAll(List.of(goneId, keptId)));
        Files.delete(dir.resolve("saves/world/data/tardis_refined_tardises.dat")); // Tardis Refined's saved data, its only TARDIS here, is lost

        // Starts a new game in the same folder, so it reads back the saves written above, minus
        // the deleted Tardis Refined file.
        game = Main.start(dir, false);
        // Saving again rewrites the managers file, so it shows only what survived the start.
        game.server.method_30002().save();
        Map<String, Set<String>> after = saved(file);
        assertFalse(after.containsKey(goneId));
        assertEquals(Set.of(game.player.method_5667().toString()), after.get(keptId), "the owner's permissions were saved and read back");
    }
}
