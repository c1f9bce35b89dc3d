package net.valvilor.acuatardisgadgets;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import net.tardis.mod.cap.level.TardisCap;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;

// The game each test class starts in a folder of its own, and the helpers several of them use.
abstract class GameTest {
    /**
     * use() stands the player at 3.5, 64, 5.5, which is 2 blocks along z from this block's centre.
     */
    static final class_2338 BLOCK = new class_2338(3, 64, 3);
    @TempDir
    static Path dir;
    static Main game;
    static class_3222 player;
    static class_3218 overworld;
    // The config start() writes when none is there; the first game started in the JVM loads it (it is read once): every gadget on, and the TARDIS Mod's loyalty takeover.
    static final String CONFIG = """
            {"features": {"telepathic_circuit": true, "security_manager": true, "destination_encoder": true, "biome_encoder": true, "structure_encoder": true,
             "block_encoder": true, "entity_encoder": true, "specific_entity_encoder": true, "dimension_selector": true, "stattenheim_remote": true,
             "tardis_compass": true}, "encode_players": true,
             "tardis_mod": {"loyalty_permission_takeover": {"min_loyalty_for_liked_player": 80, "max_loyalty_for_disliked_player": 50}}}""";

    static Main start(Path gameDir) throws Exception {
        Path config = Files.createDirectories(gameDir.resolve("config")).resolve("acuatardisgadgets.json");
        // An existing config is left as it is, so a game restarted in the same folder reads what
        // is already there.
        if (Files.notExists(config)) Files.writeString(config, CONFIG);
        return Main.start(gameDir, false);
    }

    @BeforeAll
    static void startGame() throws Exception {
        game = start(dir);
        player = game.player;
        overworld = game.server.method_30002();
    }

    @AfterAll
    static void stopGame() {
        // HousekeepingTest replaces game with a restarted one, so this stops whichever game is
        // current.
        game.stop();
    }

    // The biome of the overworld at x, z, as the world tells it (e.g. "minecraft:plains").
    static String biome(int x, int z) {
        return overworld.method_23753(new class_2338(x, 64, z)).method_40230().orElseThrow().method_29177().toString();
    }

    static class_3222 join(String name) {
        // The UUID comes from the name, so join("Guest") gives the same id in every test and every
        // run.
        return game.server.method_3760().join(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
    }

    static TardisLevelOperator refined(int x) {
        return TardisLevelOperator.create(game.server.method_30002(), new class_2338(x, 64, 0), class_2350.field_11043);
    }

    static TardisCap tardis(int x, int z, class_3222 owner) {
        return TardisCap.create(game.server.method_30002(), new class_2338(x, 64, z), class_2350.field_11043, "T", owner.method_5667());
    }

    // p stands 2 blocks from the block placed at BLOCK in the interior world and right-clicks it; returns its action bar text.
    static String use(class_3222 p, class_1937 interior, class_2248 block) {
        class_3218 w = (class_3218) interior;
        // Flag 3 sets the block with neighbour updates and sends the change to clients.
        w.method_8652(BLOCK, block.method_9564(), 3);
        p.method_14251(w, 3.5, 64, 5.5, 0, 0);
        game.tick(1);
        // Output and sent packets are cleared, so the text returned holds only what this click
        // produced.
        game.output.clear();
        p.field_13987.sent.clear();
        p.field_13974.method_14262(p, w, p.method_6047(), class_1268.field_5808, new class_3965(BLOCK.method_46558(), class_2350.field_11036, BLOCK, false));
        game.tick(2);
        // Other players have no client here, so their text is read from the messages the server
        // sent them.
        if (p != game.player) return p.field_13987.sent.stream().filter(class_3244.Message.class::isInstance).map(m -> ((class_3244.Message) m).text().getString()).collect(Collectors.joining());
        // "[Player action bar] " is 20 characters long, so substring(20) keeps just the text.
        return game.output.stream().filter(l -> l.startsWith("[Player action bar] ")).map(l -> l.substring(20)).collect(Collectors.joining());
    }
}
