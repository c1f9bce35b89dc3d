/*
 * Runs the permission command from the server console, from a command source at op level 2 and
 * from the player, and checks the exact text of each answer. run adds the command prefix and
 * returns the console's lines, while arg and name build the parser-and-dimension argument and the
 * short display name that messages use for a TARDIS Mod TARDIS. The tests cover granting, listing,
 * removing, clearing and disabling, targets that are offline or unloaded, and refusals for bad
 * permissions, entities, TARDISes and parsers. They also check the op levels each subcommand needs
 * and the suggestions the server sends the client.
 */
package net.valvilor.acuatardisgadgets;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.suggestion.Suggestions;
import com.swdteam.tardim.tardim.TardimManager;
import dev.enjarai.minitardis.component.Tardis;
import dev.enjarai.minitardis.component.TardisHolder;
import java.util.concurrent.CompletableFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.*;
import net.tardis.mod.cap.level.TardisCap;
import org.junit.jupiter.api.Test;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;

// Job 10: "acuatardisgadgets permission add|remove|clear|disable|list <parser> <tardis> ..." typed on the server console.
class PermissionCommandTest extends GameTest {
    /**
     * Returns the lines the console received for this single command.
     */
    static List<String> run(String args) {
        return game.command("acuatardisgadgets permission " + args);
    }

    // A TARDIS Mod TARDIS owned by the host player (its security manager is set up on creation).
    static TardisCap tardis(int x) {
        // All TARDISes here share z 300, and each test passes its own x (0, 40, 80, 160).
        return tardis(x, 300, game.player);
    }

    static String arg(TardisCap t) {
        // These are the two words a subcommand expects for a TARDIS Mod TARDIS: the parser id,
        // then the interior dimension's id.
        return "acuatardisgadgets:tardis_mod " + t.getLevel().method_27983().method_29177();
    }

    static String name(TardisCap t) {
        // Messages show the mod label followed by the first five characters of the dimension path;
        // e.g. a path "abcdef..." is shown as "[The TARDIS Mod] abcde".
        return "[The TARDIS Mod] " + t.getLevel().method_27983().method_29177().method_12832().substring(0, 5);
    }

    @Test
    void addListRemoveClearAndDisable() {
        TardisCap t = tardis(0);
        String a = arg(t), n = name(t);
        // Amy must be online, because plain names are only resolved among connected players, as
        // the offline test shows.
        join("Amy");
        assertEquals(List.of("Added permission Use Stattenheim Remote to entity Amy for TARDIS " + n), run("add " + a + " acuatardisgadgets:remote.summon Amy"));
        run("add " + a + " acuatardisgadgets:remote.link Amy");
        assertEquals(List.of("Link Stattenheim Remote", "Use Stattenheim Remote"), run("list " + a + " Amy"));
        // Without an entity argument, list names every holder: the owner Player, set up on
        // creation, and Amy; their order is not checked.
        assertEquals(Set.of("Player", "Amy"), Set.copyOf(run("list " + a)));

        assertEquals(List.of("Removed permission Link Stattenheim Remote from entity Amy for TARDIS " + n), run("remove " + a + " acuatardisgadgets:remote.link Amy"));
        assertEquals(List.of("Use Stattenheim Remote"), run("list " + a + " Amy"));
        assertEquals(List.of("Removed all permissions from entity Amy for TARDIS " + n), run("clear " + a + " Amy"));
        assertEquals(List.of("No permissions found"), run("list " + a + " Amy"));
        // Clearing removes Amy as a holder entirely, which leaves only the owner.
        assertEquals(List.of("Player"), run("list " + a));

        // disable needs the literal yes-delete-all-players; after it runs, both list and a second
        // disable report the TARDIS as unclaimed.
        assertEquals(List.of("Removed the security manager from TARDIS " + n + ", any player can now claim this TARDIS with a security manager block"),
                run("disable " + a + " yes-delete-all-players"));
        assertEquals(List.of("TARDIS " + n + " is not using a security manager yet!"), run("list " + a));
        assertEquals(List.of("TARDIS " + n + " is not using a security manager yet!"), run("disable " + a + " yes-delete-all-players"));
    }

    @Test
    void offlineAndUnloadedPlayers() {
        TardisCap t = tardis(40);
        String a = arg(t), n = name(t);
        class_3222 rory = join("Rory");
        // Rory goes to the Nether before disconnecting, so the lookups below read data the server
        // kept for a player who left from another dimension.
        rory.method_5731(game.server.method_3847(class_1937.field_25180));
        game.server.method_3760().method_14611(rory); // leaves in the nether; the server keeps its data
        String id = rory.method_5667().toString();

        assertEquals(List.of("No entity was found"), run("add " + a + " acuatardisgadgets:remote.link Rory"), "an offline player is no entity");
        // With --offline the name is resolved among players the server knows, even if they are not
        // connected.
        assertEquals(List.of("Added permission Link Stattenheim Remote to entity Rory for TARDIS " + n), run("add " + a + " acuatardisgadgets:remote.link --offline Rory"));
        assertEquals(List.of("Link Stattenheim Remote"), run("list " + a + " --offline Rory"));
        // --unloaded takes the raw UUID and sees the same grant that was made by name.
        assertEquals(List.of("Link Stattenheim Remote"), run("list " + a + " --unloaded " + id));
        // This name never joined, so --offline finds no player for it.
        assertEquals(List.of("That player does not exist"), run("add " + a + " acuatardisgadgets:remote.link --offline Nobody"));
        // Kate joins so that @a surely matches more than one player, which --offline refuses.
        join("Kate");
        assertEquals(List.of("Only one player is allowed, but the provided selector allows more than one"), run("add " + a + " acuatardisgadgets:remote.link --offline @a"));

        assertEquals(List.of("Removed permission Link Stattenheim Remote from entity Rory for TARDIS " + n), run("remove " + a + " acuatardisgadgets:remote.link --offline Rory"));
        run("add " + a + " acuatardisgadgets:compass.link --offline Rory");
        // A grant made through --offline is cleared through --unloaded, so both forms reach the
        // same stored entry.
        assertEquals(List.of("Removed all permissions from entity Rory for TARDIS " + n), run("clear " + a + " --unloaded " + id));
        assertEquals(List.of("No permissions found"), run("list " + a + " --offline Rory"));
    }

    @Test
    void rejectsWrongPermissionEntityAndTARDIS() {
        TardisCap t = tardis(80);
        String a = arg(t), n = name(t);
        class_3218 overworld = game.server.method_30002();
        class_1621 slime = new class_1621(class_1299.field_6069, overworld);
        slime.method_5814(80.5, 64, 310.5);
        overworld.method_8649(slime);

        assertEquals(List.of("Permission acuatardisgadgets:fly is not valid"), run("add " + a + " acuatardisgadgets:fly Player"));
        assertEquals(List.of("Permission Link TARDIS Key not valid for TARDIS " + n), run("add " + a + " acuatardisgadgets:key.link Player"), "registered for Tardis Refined only");
        // A non-player entity cannot hold tardis.controls, and the refused grant leaves nothing
        // stored, as the next line checks.
        assertEquals(List.of("Permission Use controls not valid for entity " + slime.method_5477().getString()), run("add " + a + " acuatardisgadgets:tardis.controls " + slime.method_5667()));
        assertEquals(List.of("No permissions found"), run("list " + a + " " + slime.method_5667()));

        TardimManager.create(overworld, new class_2338(120, 64, 300), game.player.method_5667());
        // The id the commands use is the cache's size, read right after this creation.
        int tardim = TardimManager.getCache().size();
        assertEquals(List.of("Security Manager not supported for TARDIS [TARDIM] " + tardim), run("list acuatardisgadgets:tardim " + tardim));
        assertEquals(List.of("99 is not a valid TARDIS"), run("list acuatardisgadgets:tardim 99"));
        TardisLevelOperator refined = TardisLevelOperator.create(overworld, new class_2338(140, 64, 300), class_2350.field_11043);
        String r = refined.getLevelKey().method_29177().toString();
        // The short name is the five characters at index 15 to 19 of the full dimension id; this
        // TARDIS was never claimed, so clear reports no manager.
        assertEquals(List.of("TARDIS [Tardis Refined] " + r.substring(15, 20) + " is not using a security manager yet!"), run("clear acuatardisgadgets:refined " + r + " Player"), "an unclaimed TARDIS");
        assertEquals(List.of("command.tardis_refined.dim_not_a_tardis"), run("list acuatardisgadgets:refined minecraft:overworld"), "Tardis Refined's own error");
        // Position 34 is where the parser argument begins: "acuatardisgadgets permission list " is
        // 17 + 1 + 10 + 1 + 4 + 1 = 34 characters.
        assertTrue(run("list acuatardisgadgets:nothing " + r).get(0).startsWith("Incorrect argument for command at position 34"), "no such parser");
    }

    /**
     * The error points just past "acuatardisgadgets permission" (28 characters plus a space, 29):
     * brigadier hides subcommands whose requirement the source fails, so nothing after that point
     * parses.
     */
    static final String REFUSED = "Incorrect argument for command at position 29: ...ermission <--[HERE]";

    // Viewing needs op level 2, changing and disabling level 3; a player without op cannot use the command at all.
    @Test
    void requirementLevels() {
        TardisCap t = tardis(160);
        String a = arg(t);
        List<String> out = new ArrayList<>();
        class_3218 overworld = game.server.method_30002();
        // A source at op level 2 named Command Block, with no entity, that collects every message
        // in out.
        class_2168 level2 = new class_2168(m -> out.add(m.getString()), class_243.field_1353, overworld, 2, "Command Block", game.server, null);
        game.server.method_3734().method_44252(level2, "acuatardisgadgets permission list " + a);
        game.server.method_3734().method_44252(level2, "acuatardisgadgets permission add " + a + " acuatardisgadgets:remote.link Player");
        game.server.method_3734().method_44252(level2, "acuatardisgadgets permission disable " + a + " yes-delete-all-players");
        // At level 2, list succeeds and prints the owner's name, while add and disable each fail
        // with REFUSED.
        assertEquals("Player", out.get(0));
        assertEquals(List.of(REFUSED, REFUSED), out.subList(1, 3));

        class_3222 guest = join("Guest");
        // The guest has no op, so the command returns 0 and fails at position 18, right after
        // "acuatardisgadgets ", meaning even the permission literal is hidden.
        assertEquals(0, game.server.method_3734().method_44252(guest.method_5671(), "acuatardisgadgets permission list " + a));
        assertEquals("Incorrect argument for command at position 18: ...isgadgets <--[HERE]", ((class_3244.Message) guest.field_13987.sent.get(0)).text().getString());

        game.output.clear();
        // The host player's own source runs add and gets 1 back; the feedback reaches the player
        // as chat in game.output after a tick.
        assertEquals(1, game.server.method_3734().method_44252(game.player.method_5671(), "acuatardisgadgets permission add " + a + " acuatardisgadgets:remote.link Guest"));
        game.tick(1);
        assertTrue(game.output.contains("[Player chat] Added permission Link Stattenheim Remote to entity Guest for TARDIS " + name(t)), "the host is an operator");
    }

    // What the server answers, on the next tick, when the player's client asks for completions of "acuatardisgadgets permission <typed>".
    static List<String> complete(String typed) {
        // The request carries a leading slash, as commands typed in chat do.
        CompletableFuture<Suggestions> answer = game.client.networkHandler.requestCompletions("/acuatardisgadgets permission " + typed);
        game.tick(1);
        // One tick must be enough for the server to answer; otherwise this assertion fails instead
        // of join blocking on a pending future.
        assertTrue(answer.isDone(), "answered");
        return answer.join().getList();
    }

    @Test
    void suggestsParsersAndTARDISes() {
        class_3218 overworld = game.server.method_30002();
        Tardis mini = TardisHolder.create(overworld, new class_2338(200, 64, 300), class_2350.field_11043);
        TardimManager.create(overworld, new class_2338(220, 64, 300), game.player.method_5667());
        // Only the two parser ids that start with "acuatardisgadgets:tard" are offered, in this
        // order.
        assertEquals(List.of("acuatardisgadgets:tardim", "acuatardisgadgets:tardis_mod"), complete("list acuatardisgadgets:tard"));
        // After a parser and a space, the suggestions list the TARDISes that parser knows, here
        // the Mini TARDIS's UUID.
        assertTrue(complete("list mini_tardis:parser ").contains(mini.uuid().toString()));
        assertTrue(complete("list acuatardisgadgets:tardim ").contains(String.valueOf(TardimManager.getCache().size())));
        // Once a TARDIS is given, the next suggestions are permission ids.
        assertTrue(complete("add mini_tardis:parser " + mini.uuid() + " ").contains("acuatardisgadgets:tardis.controls"));
    }
}
