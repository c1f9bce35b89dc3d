/*
 * These tests place a telepathic circuit in a TARDIS interior, open its screen, and put items in
 * its slot. Pressing Scan runs every finder that matches the item, and the test waits for the
 * search to end. The rows are read back from their narration text, and a row chosen with Select
 * becomes the TARDIS's target location. Helpers build encoded items by turning lenient JSON into
 * an NBT tag. The test cases cover the finders for fixed targets, maps, compasses, player heads,
 * ender eyes, keys, biomes, entities, consumption and unions, as well as encoded item tooltips.
 */
package net.valvilor.acuatardisgadgets;

import static net.valvilor.acuatardisgadgets.client.gui.TelepathicCircuitScreen.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;
import java.util.*;
import net.minecraft.*;
import net.valvilor.acuatardisgadgets.client.gui.TelepathicCircuitScreen;
import net.valvilor.acuatardisgadgets.mixin.common.AccessorMapState;
import org.junit.jupiter.api.*;
import whocraft.tardis_refined.TardisRefined;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.items.KeyItem;

// Job 2: the telepathic circuit scans the item in its slot for targets and sets the TARDIS destination; job 4: encoded item tooltips.
class TelepathicCircuitTest extends GameTest {
    /**
     * Fragments of the expected row text; each is padded with spaces because rows join their words
     * with single spaces.
     */
    static final String OW = " @ dimension.minecraft.overworld ", NETHER = " @ dimension.minecraft.the_nether ", NO_Y = " target.acuatardisgadgets.unknown_y ",
            ERR = "error finder.acuatardisgadgets.", NAME = "finder.acuatardisgadgets.name";

    // The player goes into world, places a circuit from the hand on a floor block, right-clicks it and gets its screen.
    static TelepathicCircuitScreen open(class_1937 world) {
        // The floor block is replaced first, so the circuit placed from the hand sits at y 64 next
        // to the player.
        class_2338 floor = new class_2338(3, 63, 0);
        world.method_8652(floor, class_2246.field_23261.method_9564(), 3);
        player.method_14251((class_3218) world, 3.5, 64, 1.5, 0, 0);
        game.tick(1);
        player.method_6122(class_1268.field_5808, new class_1799(GadgetItems.TELEPATHIC_CIRCUIT.get()));
        // The first use places the circuit on the floor; the second uses the placed circuit and
        // opens its screen.
        for (class_2338 pos : List.of(floor, floor.method_10069(0, 1, 0)))
            player.field_13974.method_14262(player, world, player.method_6047(), class_1268.field_5808, new class_3965(new class_243(3.5, pos.method_10264() + 0.3, 0.5), class_2350.field_11036, pos, false));
        game.tick(1);
        return assertInstanceOf(TelepathicCircuitScreen.class, game.client.field_1755);
    }

    // A disc carrying a finder, as an encoder writes it ('@' is the mod's namespace).
    static class_1799 encoded(String finder) {
        // With '@' expanded, "@fixed" becomes "acuatardisgadgets:fixed".
        return withTag(class_1802.field_8144, "acuatardisgadgets:target", finder.replace("@", "acuatardisgadgets:"));
    }

    static class_1799 withTag(class_1792 item, String key, String json) {
        class_1799 stack = new class_1799(item);
        // The JSON is parsed, then converted to NBT through JsonOps, and stored under key in the
        // stack's tag.
        stack.method_7948().method_10566(key, JsonOps.INSTANCE.convertTo(class_2509.field_11560, JsonParser.parseString(json)));
        return stack;
    }

    static String fixed(String... targets) {
        // For example, fixed(at("A", "overworld", 1, 1)) gives
        // {type:'@fixed',target:[{name:'A',dim:'minecraft:overworld',x:1,y:64,z:1}]}.
        return "{type:'@fixed',target:[" + String.join(",", targets) + "]}";
    }

    static String at(String name, String dim, int x, int z) {
        return "{name:'" + name + "',dim:'minecraft:" + dim + "',x:" + x + ",y:64,z:" + z + "}";
    }

    // Shift-clicks the stack from the hotbar into the circuit's slot (emptied first) and presses Scan.
    static void put(TelepathicCircuitScreen s, class_1799 item) {
        // Quick-moving menu slot 0 empties the circuit slot. Menu slot 28 then holds hotbar slot
        // 0, so quick-moving it fills the circuit slot with item.
        player.field_7512.method_7601(player, 0);
        player.method_31548().method_5447(0, item);
        player.field_7512.method_7601(player, 28);
        game.tick(1);
        press(s, SCAN_TK);
    }

    static List<String> scan(TelepathicCircuitScreen s, class_1799 item) throws InterruptedException {
        put(s, item);
        return rows(s);
    }

    // Waits for the scan to end; the rows shown, each as its narration reads: "name @ dimension x y z", or "error " and the error.
    static List<String> rows(TelepathicCircuitScreen s) throws InterruptedException {
        // At least two ticks pass before isSearching is trusted, then the loop waits for it to
        // end, up to 2000 rounds; the 2 ms sleep lets background work progress.
        for (int i = 0; i < 2000 && (i < 2 || s.method_17577().isSearching()); i++) {
            game.tick(1);
            Thread.sleep(2);
        }
        game.tick(1);
        return list(s).method_25396().stream().map(TelepathicCircuitTest::row).toList();
    }

    static String row(AbstractEntry e) {
        List<String> w = new ArrayList<>();
        json(e.method_37006()).getAsJsonArray("with").forEach(j -> w.add(text(j)));
        // One argument means an error row. Otherwise the first argument is the name and the next
        // four are dimension, x, y and z, so a row reads "Far @ dimension.minecraft.overworld
        // 500.0 64.0 100.0".
        return w.size() == 1 ? "error " + w.get(0) : w.get(0) + " @ " + String.join(" ", w.subList(1, 5));
    }

    static JsonObject json(class_2561 t) {
        return class_2561.class_2562.method_10868(t).getAsJsonObject();
    }

    static String text(JsonElement j) {
        JsonObject o = j.getAsJsonObject();
        // A literal text is taken as is, and a translatable one by its key, so rows compare by key
        // rather than by any language.
        return (o.has("text") ? o.get("text") : o.get("translate")).getAsString();
    }

    static TargetList list(TelepathicCircuitScreen s) {
        return (TargetList) s.method_25396().stream().filter(c -> c instanceof TargetList).findFirst().orElseThrow();
    }

    static void press(TelepathicCircuitScreen s, String key) {
        // The button whose label key equals key; it is clicked 1 pixel inside its corner.
        class_4185 b = (class_4185) s.method_25396().stream().filter(c -> c instanceof class_4185 x && text(json(x.method_25369())).equals(key)).findFirst().orElseThrow();
        s.method_25402(b.method_46426() + 1, b.method_46427() + 1, 0);
        game.tick(1);
    }

    // Scrolls the row to the top of the list, clicks it, then presses Select.
    static void select(TelepathicCircuitScreen s, int row) {
        TargetList l = list(s);
        // Scrolls 34 per row, so the wanted row is at the top and can be clicked.
        l.method_25307(row * 34);
        assertTrue(s.method_25402(l.getRowLeft() + 1, l.getRowTop(row) + 1, 0));
        game.tick(1);
        press(s, SELECT_TK);
    }

    static class_1799 slot() {
        // Menu slot 0 is the circuit's slot.
        return player.field_7512.field_7761.get(0).method_7677();
    }

    static String destination(TardisLevelOperator t) {
        var d = t.getPilotingManager().getTargetLocation();
        // The dimension path followed by the position's text, e.g. "overworld[500, 64, 100]".
        return d.getDimensionKey().method_29177().method_12832() + d.getPosition();
    }

    @Test
    void scanListsEncodedTargetsNearestFirstAndSelectSetsTheDestination() throws Exception {
        TardisLevelOperator t = refined(100);
        TelepathicCircuitScreen s = open(t.getLevel());
        // Sorted by distance from the exterior at x 100: Near at (110, 90) is about 90 away, Far
        // at (500, 100) about 412, and the nether comes after the overworld.
        assertEquals(List.of("Near" + OW + "110.0 64.0 90.0", "Far" + OW + "500.0 64.0 100.0", "Hell" + NETHER + "10.0 64.0 10.0"),
                scan(s, encoded(fixed(at("Far", "overworld", 500, 100), at("Hell", "the_nether", 10, 10), at("Near", "overworld", 110, 90)))));
        // Row 1 is Far, which becomes the destination.
        select(s, 1);
        assertEquals("overworld[500, 64, 100]", destination(t));
        select(s, 2);
        // Selecting the nether row leaves the destination unchanged.
        assertEquals("overworld[500, 64, 100]", destination(t), "the nether is not discovered by this TARDIS");
    }

    @Test
    void errorRowsStayAboveTargetsAndTheLoneTargetIsSelected() throws Exception {
        TardisLevelOperator t = refined(200);
        TelepathicCircuitScreen s = open(t.getLevel());
        assertEquals(List.of(ERR + "from_item.no_data"), scan(s, new class_1799(class_1802.field_8144)));
        // The error row stays first, ahead of the target row.
        assertEquals(List.of(ERR + "from_item.no_data", "Home" + OW + "220.0 64.0 30.0"), scan(s, encoded(fixed(at("Home", "overworld", 220, 30)))));
        // The single target row is already selected, so Select alone sets it.
        assertEquals("Home" + OW + "220.0 64.0 30.0", row(list(s).method_25336()));
        press(s, SELECT_TK);
        assertEquals("overworld[220, 64, 30]", destination(t));
    }

    @Test
    void noTARDISAroundOrNoFinderForTheItem() throws Exception {
        // The nether has no TARDIS, so the scan gives only that error.
        TelepathicCircuitScreen s = open(game.server.method_3847(class_1937.field_25180));
        assertEquals(List.of("error gui.acuatardisgadgets.telepathic_circuit.no_tardis"), scan(s, encoded(fixed(at("A", "overworld", 1, 1)))));
        // An item no finder matches gives no rows at all.
        assertEquals(List.of(), scan(open(refined(300).getLevel()), new class_1799(class_1802.field_8251)));
    }

    @Test
    void filledMapGivesItsIconsOrItsCentre() throws Exception {
        class_22 marked = new class_22(64, 128, (byte) 2, class_1937.field_25179); // a pixel is 4 blocks, an icon offset half a pixel
        ((AccessorMapState) marked).getDecorations().put("Base", new class_20((byte) 10, (byte) -6, class_2561.method_43470("Base")));
        ((AccessorMapState) marked).getDecorations().put("frame-1", new class_20((byte) 0, (byte) 0, null));
        // Saved as map_7 so the tag map:7 finds this state; map 9 is never saved.
        game.server.method_30002().method_17890("map_7", marked);
        game.server.method_30002().method_17890("map_8", new class_22(-32, 16, (byte) 0, class_1937.field_25180));
        TelepathicCircuitScreen s = open(refined(400).getLevel());
        // Icon units are 2 blocks at this scale: Base at (10, -6) gives x = 64 + 20 - 0.5 = 83.5
        // and z = 128 - 12 - 0.5 = 115.5. Icons carry no height.
        assertEquals(List.of("Base" + OW + "83.5" + NO_Y + "115.5", "frame-1" + OW + "63.5" + NO_Y + "127.5"), scan(s, withTag(class_1802.field_8204, "map", "7")));
        // With no icons, the map's centre (-32, 16) is given as (-31.5, 16.5), named after the
        // item.
        assertEquals(List.of("item.minecraft.filled_map" + NETHER + "-31.5" + NO_Y + "16.5"), scan(s, withTag(class_1802.field_8204, "map", "8")));
        assertEquals(List.of(ERR + "map.no_data"), scan(s, withTag(class_1802.field_8204, "map", "9")));
    }

    @Test
    void compassesLeadToTheLastDeathAndToWhereTheirTARDISWasLastSeen() throws Exception {
        TelepathicCircuitScreen s = open(refined(500).getLevel());
        player.method_43121(Optional.empty());
        assertEquals(List.of(ERR + "death_pos.not_died_yet"), scan(s, new class_1799(class_1802.field_38747)));
        player.method_43121(Optional.of(class_4208.method_19443(class_1937.field_25179, new class_2338(520, 70, -10))));
        // Death at block (520, 70, -10) shows as the block centre 520.5 70.0 -9.5.
        assertEquals("finder.acuatardisgadgets.death_pos.last_death" + OW + "520.5 70.0 -9.5", scan(s, new class_1799(class_1802.field_38747)).get(1));

        // An unlinked compass reaches only the from_item finder, which finds no data.
        assertEquals(ERR + "from_item.no_data", scan(s, new class_1799(GadgetItems.TARDIS_COMPASS.get())).get(0));
        class_1799 compass = new class_1799(GadgetItems.TARDIS_COMPASS.get());
        player.method_6122(class_1268.field_5808, compass);
        // Used inside the interior, the compass links to this TARDIS, whose exterior is at 500.5
        // 64.0 0.5.
        player.field_13974.method_14256(player, player.method_51469(), compass, class_1268.field_5808); // links it
        game.tick(1);
        assertEquals(NAME + OW + "500.5 64.0 0.5", scan(s, compass).get(2));
    }

    @Test
    void playerHeadFindsItsOwnerOnlineOrWhereTheyLoggedOut() throws Exception {
        class_3222 ghost = join("Ghost");
        // Ghost is moved to the nether and disconnected, so the head must use the place where
        // Ghost logged out.
        ghost.method_14251(game.server.method_3847(class_1937.field_25180), 40, 70, -8, 0, 0);
        game.server.method_3760().method_14611(ghost);
        TelepathicCircuitScreen s = open(refined(600).getLevel());
        assertEquals(List.of("Player" + OW + "600.5 64.0 0.5"), scan(s, withTag(class_1802.field_8575, "SkullOwner", "Player")), "in a TARDIS: at its exterior");
        assertEquals(List.of("Ghost" + NETHER + "40.0 70.0 -8.0"), scan(s, withTag(class_1802.field_8575, "SkullOwner", "{Name:'Ghost'}")));
        // A UUID that belongs to no known player.
        assertEquals("error argument.entity.notfound.player", scan(s, withTag(class_1802.field_8575, "SkullOwner", "'" + UUID.randomUUID() + "'")).get(0));
    }

    @Test
    void enderEyeFindsFiveStrongholdsAndConsumingStopsWhenUsedUp() throws Exception {
        class_3195 stronghold = game.server.method_30611().method_30530(class_7924.field_41246).method_10223(new class_2960("stronghold"));
        List<String> found = scan(open(refined(700).getLevel()), new class_1799(class_1802.field_8449, 64));
        assertEquals(5, found.stream().distinct().count(), found.toString());
        for (String row : found) { // "name @ dimension x unknown_y z": a stronghold of the world starts in that chunk
            String[] w = row.split(" ");
            assertEquals("structure.minecraft.stronghold" + OW + w[3] + NO_Y + w[5], row);
            // Floor then shift by 4 turns a block coordinate into its chunk coordinate, e.g.
            // 1234.5 gives 1234, then 77.
            assertTrue(overworld.method_8497((int) Math.floor(Double.parseDouble(w[3])) >> 4, (int) Math.floor(Double.parseDouble(w[5])) >> 4).method_12016().containsKey(stronghold), row);
        }
        int left = slot().method_7947(); // each target rolls 0 (weight 4) or 1 (weight 1) eyes
        // Five targets take at most one eye each, so 59 to 64 eyes remain.
        assertTrue(left >= 59 && left <= 64, left + " eyes left");

        // The slot holds one disc and each target costs one. The first target is paid for; the
        // second reports not_enough_items and the slot ends empty.
        List<String> rows = scan(open(refined(750).getLevel()), encoded("{type:'@consume',count:1,term:" + fixed(at("A", "overworld", 760, 5), at("B", "overworld", 770, 5)) + "}"));
        assertEquals(2, rows.size(), rows.toString());
        assertEquals(ERR + "consume.not_enough_items", rows.get(0));
        assertTrue(slot().method_7960());
    }

    @Test
    void linkedKeyGivesEachLandedTARDIS() throws Exception {
        TardisLevelOperator home = refined(900), away = refined(1000);
        // away starts a flight and gets 45 ticks to leave before the key is scanned.
        away.getPilotingManager().setHandbrakeOn(false);
        assertTrue(away.getPilotingManager().beginFlight(false));
        game.tick(45);
        TelepathicCircuitScreen s = open(home.getLevel());
        class_1799 key = new class_1799(TardisRefined.KEY);
        // A key with no TARDIS added to it.
        assertEquals(List.of(ERR + "key.no_tardis"), scan(s, key.method_7972()));
        KeyItem.addTardis(key, home.getLevelKey());
        KeyItem.addTardis(key, away.getLevelKey());
        assertEquals(List.of(ERR + "key.tardis_in_flight", ERR + "key.no_tardis", NAME + OW + "900.5 64.0 0.5"), scan(s, key));
    }

    @Test
    void cancelStopsARunningScan() throws Exception {
        TelepathicCircuitScreen s = open(refined(1100).getLevel());
        String here = biome(1100, 0);
        // A radius of a million blocks with a check at every block makes the search long enough to
        // be running when Cancel is pressed.
        put(s, encoded("{type:'@biome',biome:'" + here + "',radius:1000000,horizontal_block_check_interval:1,same_biome_distance:1e9}"));
        assertTrue(s.method_17577().isSearching());
        press(s, "gui.cancel");
        List<String> rows = rows(s);
        assertFalse(s.method_17577().isSearching(), "a search of a million rings stopped");
        assertEquals(List.of("biome." + here.replace(':', '.') + OW + "1100.5 64.0 0.5"), rows, "only the first sample, where the TARDIS is: the others are too near it");
    }

    // Near the exterior nobody stands: the slime's chunk has unloaded, the scan loads it in the background and shows scanning until then.
    @Test
    void entitiesInUnloadedChunksAreFoundInTheBackground() throws Exception {
        TardisLevelOperator t = refined(1200);
        class_1621 slime = new class_1621(class_1299.field_6069, overworld);
        slime.method_5814(1220.5, 64, 20.5);
        overworld.method_8649(slime);
        TelepathicCircuitScreen s = open(t.getLevel());
        // The chunk holding the slime is unloaded, so the world cannot look it up by UUID.
        assertNull(overworld.method_14190(slime.method_5667()));
        // A union of a fixed target and an entity finder that may load chunks within 25 of the
        // exterior.
        put(s, encoded("{type:'@union',terms:[" + fixed(at("Home", "overworld", 1200, 5)) + ",{type:'@entity',entity:{type:'minecraft:slime'},unloaded_chunk_radius:25}]}"));
        assertTrue(s.method_17577().isSearching());
        assertEquals(List.of("Home" + OW + "1200.0 64.0 5.0", "entity.minecraft.slime" + OW + "1220.5 64.0 20.5"), rows(s));
        assertNull(overworld.method_14190(slime.method_5667()), "its ticket gone, the chunk unloaded again");
    }

    // The test data pack has two finders for an iron door: dropped items, searched in unloaded chunks, then a waypoint.
    @Test
    void everyFinderMatchingTheItemSearchesToTheEnd() throws Exception {
        TardisLevelOperator t = refined(1300);
        class_1542 dropped = new class_1542(overworld, 1305.5, 64, 35.5, new class_1799(class_1802.field_8144));
        overworld.method_8649(dropped);
        TelepathicCircuitScreen s = open(t.getLevel());
        assertNull(overworld.method_14190(dropped.method_5667()));
        put(s, new class_1799(class_1802.field_8594));
        // Waits for both rows, since the background chunk search can take more than the two ticks
        // rows waits before checking isSearching.
        for (int i = 0; i < 2000 && list(s).method_25396().size() < 2; i++) {
            game.tick(1);
            Thread.sleep(2);
        }
        assertEquals(List.of("Gate" + OW + "1310.0 64.0 10.0", "entity.minecraft.item" + OW + "1305.5 64.0 35.5"), rows(s));
    }

    static List<String> tooltip(class_1799 stack, class_1657 player) {
        // Each line is read by its literal text or its translation key.
        return stack.method_7950(player, class_1836.field_41070).stream().map(t -> text(json(t))).toList();
    }

    @Test
    void encodedItemTooltipShowsWhatItEncodes() {
        class_746 p = game.clientPlayer();
        List<String> plain = tooltip(new class_1799(class_1802.field_8144), p), fixed = new ArrayList<>(plain), wrapped = new ArrayList<>(plain);
        // The encoded lines are inserted after the item's name, at index 1.
        fixed.addAll(1, List.of("Home", "dimension.minecraft.overworld", "target.acuatardisgadgets.pos"));
        class_1799 disc = encoded(fixed(at("Home", "overworld", 1, 2)));
        assertEquals(fixed, tooltip(disc, p));
        assertEquals(plain, tooltip(disc, null), "no player, no level to read with");
        wrapped.add(1, "structure.minecraft.eye_of_ender_located");
        // A limited_count wrapper adds one line, taken from the structure tag it wraps.
        assertEquals(wrapped, tooltip(encoded("{type:'@limited_count',max_targets:2,term:{type:'@structure',structure:'#minecraft:eye_of_ender_located'}}"), p));
        // A nothing finder adds no lines.
        assertEquals(plain, tooltip(encoded("{type:'@nothing'}"), p));
    }
}
