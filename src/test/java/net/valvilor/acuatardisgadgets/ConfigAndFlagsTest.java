package net.valvilor.acuatardisgadgets;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import net.minecraft.client.main.Main;
import net.valvilor.acuatardisgadgets.AcuaFeatureFlags.FlagValueType;
import net.valvilor.acuatardisgadgets.config.container.ConfigContainer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Job 11: <config folder>/acuatardisgadgets.json and the feature flags it turns on and off. The config is read once per JVM,
// when the game starts, so files are read here through the same container and codec the mod reads its own file with,
// and the file a start writes, and an edited file switching gadgets off, are shown in programs started in JVMs of their own.
class ConfigAndFlagsTest extends GameTest {
    // The file read the way AcuaConfig reads its own, with the running config as the defaults.
    static AcuaConfig read(Path file, String json) throws Exception {
        Files.writeString(file, json);
        AcuaConfig config = ConfigContainer.Builder.create(AcuaConfig.CODEC, AcuaConfig::get).build(file).get();
        // Checked after the build, so a container that rewrites an existing file, even a broken
        // one, fails every caller.
        assertEquals(json, Files.readString(file), "a file that exists is never rewritten");
        return config;
    }

    // The error the container logs for the file ("Invalid config ..."), if any.
    static Optional<String> error(String json) {
        // Only JSON text comes here: text that is not JSON goes to read alone, since the parse
        // here would throw rather than return an error.
        return AcuaConfig.CODEC.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(json)).error();
    }

    @Test
    void valuesAreTrueFalseOrFlag() throws Exception {
        String json = """
                {"features": {"telepathic_circuit": false, "biome_encoder": "flag", "tardis_compass": true}, "encode_players": false,
                 "dimension_name_fallback": "id", "tardis_mod": {"loyalty_permission_takeover": {"min_loyalty_for_liked_player": 50, "max_loyalty_for_disliked_player": -10}}}""";
        AcuaConfig c = read(dir.resolve("a.json"), json);
        assertEquals(Optional.empty(), error(json));
        assertEquals(Map.of("telepathic_circuit", FlagValueType.FALSE, "biome_encoder", FlagValueType.FLAG, "tardis_compass", FlagValueType.TRUE), c.features(),
                "a gadget left out follows the world; other settings are no flags");
        assertFalse(c.encodeSpecificPlayers());
        assertEquals(AcuaConfig.DimensionNameFallbackMode.ID, c.dimensionNameFallbackMode());
        assertEquals(Optional.of(new AcuaConfig.TardisMod.LoyaltyPermissionTakeover(50, -10)), c.tardisModSpecific().flatMap(AcuaConfig.TardisMod::loyaltyPermissionTakeover));
    }

    @Test
    void brokenFilesKeepTheDefaults() throws Exception {
        String json = "{\"features\": {\"telepathic_circuit\": \"maybe\", \"biome_encoder\": false}, \"encode_players\": false}";
        AcuaConfig c = read(dir.resolve("b.json"), json);
        assertTrue(error(json).isPresent());
        // One bad value costs only its own entry: the valid gadget and encode_players still load,
        // even though an error is reported.
        assertFalse(c.features().containsKey("telepathic_circuit"), "an unknown value drops only its own entry");
        assertEquals(FlagValueType.FALSE, c.features().get("biome_encoder"));
        assertFalse(c.encodeSpecificPlayers());

        // Missing encode_players, a wrongly typed encode_players, and features not nested under
        // "features" each drop the whole file. Every value, the valid ones too, comes from the
        // running config.
        for (String broken : new String[]{"{\"features\": {\"telepathic_circuit\": false}}", "{\"features\": {\"telepathic_circuit\": false}, \"encode_players\": \"yes\"}", "{\"telepathic_circuit\": false, \"encode_players\": false}"}) {
            c = read(dir.resolve("c.json"), broken);
            assertTrue(error(broken).isPresent(), broken);
            assertEquals(FlagValueType.TRUE, c.features().get("telepathic_circuit"), broken);
            assertTrue(c.encodeSpecificPlayers(), broken);
        }
        // Text that is not JSON also keeps the defaults, and read shows it is left as written.
        assertEquals(FlagValueType.TRUE, read(dir.resolve("d.json"), "{telepathic_circuit false").features().get("telepathic_circuit"), "no JSON");
    }

    // The program's own start (the main class of the README's start command) in a new JVM with gameDir as its folder; returns what it printed.
    static String startProgram(Path gameDir) throws Exception {
        // Same java binary and class path as this JVM, so the child loads the mod exactly as under
        // test. Merging stderr puts log lines in the one stream that is checked.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                Main.class.getName(), gameDir.toString()).redirectErrorStream(true).start();
        p.getOutputStream().close(); // no console commands: the program starts, prints what loaded and stops
        // Read to the end before waiting, so the child never blocks on a full output pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS), out);
        assertFalse(out.contains("Invalid config") || out.contains("Could not"), out);
        return out;
    }

    @Test
    void aStartWritesEveryGadgetOnAndFollowsTheEditedFile(@TempDir Path gameDir) throws Exception {
        String out = startProgram(gameDir);
        Path file = gameDir.resolve("config/acuatardisgadgets.json");
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // A first start writes only these two keys. dimension_name_fallback and tardis_mod stay
        // out of the written file.
        assertEquals(Set.of("features", "encode_players"), json.keySet());
        assertTrue(json.get("encode_players").getAsBoolean());
        Map<String, JsonElement> features = json.getAsJsonObject("features").asMap();
        assertEquals(11, features.size());
        assertTrue(features.values().stream().allMatch(JsonElement::getAsBoolean), features.toString());
        // 11 gadgets in the line give 11 "acuatardisgadgets:" separators, so split returns 12
        // pieces.
        assertTrue(out.lines().anyMatch(l -> l.startsWith("Feature flags: [") && l.split("acuatardisgadgets:").length == 12), out);

        String config = """
                {"features": {"telepathic_circuit": false, "security_manager": false, "tardis_compass": "flag", "stattenheim_remote": true}, "encode_players": true,
                 "dimension_name_fallback": "id", "tardis_mod": {"loyalty_permission_takeover": {"min_loyalty_for_liked_player": 80, "max_loyalty_for_disliked_player": 50}}}""";
        Files.writeString(file, config);
        out = startProgram(gameDir);
        // Only the true gadget is on. The false ones, the "flag" one and those left out follow the
        // world, which switches none of them on.
        assertTrue(out.lines().anyMatch(l -> l.equals("Feature flags: [acuatardisgadgets:stattenheim_remote, minecraft:vanilla]")), out);
        // Loading the edited file leaves it byte for byte as written.
        assertEquals(config, Files.readString(file));
    }
}
