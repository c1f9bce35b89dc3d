/*
 * Starts one whole game in a fresh temporary folder and always stops it in a finally block. Unlike
 * the other tests it does not use the shared game. It counts the mod's entries in the built-in
 * registries and its own registries, finds the S2C packet line in the log, checks the feature flag
 * and the player mixin, and runs the permission command on a new Tardis Mod TARDIS. It then
 * reloads data packs twice, once cleanly and once with a broken tag file, and checks the start and
 * end events and the console message.
 */
package net.valvilor.acuatardisgadgets;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import net.tardis.mod.cap.level.TardisCap;
import net.valvilor.acuatardisgadgets.callback.vanilla.DatapackReloadEvents;
import net.valvilor.acuatardisgadgets.registry.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Job 1: the game starts with the mod's blocks, items, menus, registries, packets, mixins and feature flags, and its command runs.
class StartTest {
    static <T> Stream<T> mine(class_2378<T> r) {
        // Keeps only ids in the mod's namespace and maps each back to its entry.
        return r.method_10235().stream().filter(id -> id.method_12836().equals(AcuaTARDISGadgets.MODID)).map(r::method_10223);
    }

    @Test
    void start(@TempDir Path dir) throws Exception {
        Main game = GameTest.start(dir);
        try {
            // assertAll runs every check and reports all failures together instead of stopping at
            // the first.
            assertAll(() -> assertEquals(9, mine(class_7923.field_41175).count()),
                    () -> assertEquals(11, mine(class_7923.field_41178).count()),
                    () -> assertEquals(3, mine(class_7923.field_41187).count()),
                    () -> assertEquals(List.of("death_compass", "encodable_items", "ender_eye", "map", "player_head", "tardis_compass", "tardis_linked_items"),
                            game.server.method_30611().method_30530(TargetFinderRegistry.REGISTRY_KEY).method_10235().stream()
                                    .filter(id -> id.method_12836().equals(AcuaTARDISGadgets.MODID)).map(class_2960::method_12832).sorted().toList()),
                    () -> assertEquals(7, TARDISPermissionRegistry.REGISTRY.registry().get().method_10235().size()),
                    () -> assertEquals(6, TARDISReferenceRegistry.REGISTRY.registry().get().method_10235().size()),
                    () -> assertEquals(6, TARDISParserRegistry.REGISTRY.registry().get().method_10235().size()), // one per TARDIS mod
                    () -> assertTrue(game.output.stream().anyMatch(l -> l.startsWith("Packets S2C") && l.contains("sync_circuit_targets"))),
                    () -> assertTrue(class_7701.field_40182.method_45403(AcuaFeatureFlags.TARDIS_COMPASS.get())),
                    () -> assertTrue(mine(class_7923.field_41178).allMatch(i -> i.method_45382(class_7701.field_40182) && i.method_45382(game.server.method_27728().method_45560()))),
                    () -> assertInstanceOf(ServerPlayerExtension.class, game.player));
            TardisCap tardis = TardisCap.create(game.server.method_30002(), new class_2338(4, 64, 4), class_2350.field_11043, "Test", game.player.method_5667());
            // Two ticks let the new TARDIS settle before it is queried.
            game.tick(2);
            String cmd = "acuatardisgadgets permission list acuatardisgadgets:tardis_mod " + tardis.getLevel().method_27983().method_29177();
            // Without a player name, the command lists who holds permissions in the TARDIS: just
            // its owner.
            assertEquals(List.of("Player"), game.command(cmd));
            assertEquals(5, game.command(cmd + " Player").size()); // the owner has the 5 plain permissions, not the 2 assignable ones

            List<String> reload = new ArrayList<>(); // another mod's listeners see the console's reload start and end
            DatapackReloadEvents.START.register((server, resources) -> reload.add("start"));
            DatapackReloadEvents.END.register((server, resources, success) -> reload.add("end " + success));
            assertEquals(List.of("Reloading!"), game.command("reload"));
            assertEquals(List.of("start", "end true"), reload);

            // A pack on the class path with a broken tag file: the reload fails, and the console is told.
            Path broken = Path.of(StartTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("data/test/tags/items/broken.json");
            Files.createDirectories(broken.getParent());
            // A lone "{" is invalid JSON, so loading the tag fails.
            Files.writeString(broken, "{");
            try {
                game.output.clear();
                game.command("reload");
                game.tick(1);
            } finally {
                // The file is removed even if the reload throws, so later reloads are not broken
                // by it.
                Files.delete(broken);
            }
            // The failed reload still fires both events, with false as its result.
            assertEquals(List.of("start", "end true", "start", "end false"), reload);
            assertTrue(game.output.contains("Reload failed; keeping old data"), game.output.toString());
        } finally {
            game.stop();
        }
    }
}
