package net.valvilor.acuatardisgadgets;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import net.minecraft.client.main.Main;
import net.valvilor.acuatardisgadgets.AcuaFeatureFlags.FlagValueType;
import net.valvilor.acuatardisgadgets.config.container.ConfigContainer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Job 11: <config folder>/acuatardisgadgets.json and the feature flags it turns on and off. The config is read once per JVM,
// when the game starts, so files are read here through the same container and codec the mod reads its own file with,
// and an edited file is shown switching gadgets off in a program started in a JVM of its own.
class ConfigAndFlagsTest extends GameTest {
    // The file read the way AcuaConfig reads its own, with the running config as the defaults.
    static AcuaConfig read(Path file) {
        return ConfigContainer.Builder.create(AcuaConfig.CODEC, AcuaConfig::get).build(file).get();
    }

    static AcuaConfig read(Path file, String json) throws Exception {
        Files.writeString(file, json);
        AcuaConfig config = read(file);
        assertEquals(json, Files.readString(file), "a file that exists is never rewritten");
        return config;
    }

    @Test
    void missingFileIsWrittenWithEveryGadgetOn() throws Exception {
        Path file = dir.resolve("fresh/acuatardisgadgets.json");
        AcuaConfig written = read(file);
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(JsonParser.parseString(CONFIG).getAsJsonObject().get("tardis_mod"), json.remove("tardis_mod"), "the running config's TARDIS Mod section too");
        assertEquals(12, json.size());
        assertTrue(json.entrySet().stream().allMatch(e -> e.getValue().getAsBoolean()), json.toString());
        assertTrue(json.has("telepathic_circuit") && json.has("stattenheim_remote") && json.has("encode_players"));

        AcuaConfig again = read(file);
        assertEquals(written.encodeSpecificPlayers(), again.encodeSpecificPlayers());
        written.features().forEach((k, v) -> assertEquals(v, again.features().get(k), k));
        assertEquals(AcuaConfig.DimensionNameFallbackMode.EXPECTED_NAME, again.dimensionNameFallbackMode());
    }

    @Test
    void valuesAreTrueFalseOrFlag() throws Exception {
        AcuaConfig c = read(dir.resolve("a.json"), """
                {"telepathic_circuit": false, "biome_encoder": "flag", "tardis_compass": true, "encode_players": false,
                 "dimension_name_fallback": "id", "tardis_mod": {"loyalty_permission_takeover": {"min_loyalty_for_liked_player": 50, "max_loyalty_for_disliked_player": -10}}}""");
        assertEquals(FlagValueType.FALSE, c.features().get("telepathic_circuit"));
        assertEquals(FlagValueType.FLAG, c.features().get("biome_encoder"));
        assertEquals(FlagValueType.TRUE, c.features().get("tardis_compass"));
        assertNull(c.features().get("security_manager"), "a gadget left out follows the world");
        assertFalse(c.encodeSpecificPlayers());
        assertEquals(AcuaConfig.DimensionNameFallbackMode.ID, c.dimensionNameFallbackMode());
        assertEquals(Optional.of(new AcuaConfig.TardisMod.LoyaltyPermissionTakeover(50, -10)), c.tardisModSpecific().flatMap(AcuaConfig.TardisMod::loyaltyPermissionTakeover));
    }

    @Test
    void brokenFilesKeepTheDefaults() throws Exception {
        AcuaConfig c = read(dir.resolve("b.json"), "{\"telepathic_circuit\": \"maybe\", \"biome_encoder\": false, \"encode_players\": false}");
        assertFalse(c.features().containsKey("telepathic_circuit"), "an unknown value drops only its own entry");
        assertEquals(FlagValueType.FALSE, c.features().get("biome_encoder"));
        assertFalse(c.encodeSpecificPlayers());

        for (String json : new String[]{"{\"telepathic_circuit\": false}", "{\"telepathic_circuit\": false, \"encode_players\": \"yes\"}", "{telepathic_circuit false"}) {
            c = read(dir.resolve("c.json"), json);
            assertEquals(FlagValueType.TRUE, c.features().get("telepathic_circuit"), json);
            assertTrue(c.encodeSpecificPlayers(), json);
        }
    }

    // The program's own start (the main class of the README's start command) in a new JVM, with an edited config in its game folder.
    @Test
    void editedConfigSwitchesGadgetsOffInAStartedProgram(@TempDir Path gameDir) throws Exception {
        String config = "{\"telepathic_circuit\": false, \"security_manager\": false, \"tardis_compass\": \"flag\", \"stattenheim_remote\": true, \"encode_players\": true}";
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/acuatardisgadgets.json"), config);
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                Main.class.getName(), gameDir.toString()).redirectErrorStream(true).start();
        p.getOutputStream().close(); // no console commands: the program starts, prints what loaded and stops
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS), out);
        assertTrue(out.lines().anyMatch(l -> l.equals("Feature flags: [acuatardisgadgets:stattenheim_remote, minecraft:vanilla]")), out);
        assertEquals(config, Files.readString(gameDir.resolve("config/acuatardisgadgets.json")));
    }
}
