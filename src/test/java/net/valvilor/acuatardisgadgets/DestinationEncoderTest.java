/*
 * Drives the destination encoders end to end through one server and client. Helpers place an
 * encoder by using its item, open it with an empty hand and shift-click a disc into its single
 * slot, then press buttons, type into the name field and read back the screen's text, its progress
 * and the disc's tag. Each client action runs as a server task followed by a tick, so state read
 * right after a helper already reflects that action. The tests share the world and the player, so
 * each test works at its own coordinates, and a disc taken from one encoder can be carried into
 * the next.
 */
package net.valvilor.acuatardisgadgets;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.registry.registries.RegistrySupplier;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.*;
import net.tardis.mod.cap.level.TardisCap;
import net.valvilor.acuatardisgadgets.block.entity.encoder.DestinationEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.client.gui.DestinationEncoderScreen;
import net.valvilor.acuatardisgadgets.data.AcuaEntityTracker;
import net.valvilor.acuatardisgadgets.screen.FixedDestinationEncoderMenu;
import net.valvilor.acuatardisgadgets.targets.*;
import net.valvilor.acuatardisgadgets.util.helpers.NBTHelper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Job 3: destination encoders, opened by the player, encode their finder onto the disc in their slot.
class DestinationEncoderTest extends GameTest {
    static final String ENCODE = DestinationEncoderScreen.ENCODE_TK, APPEND = FixedDestinationEncoderMenu.APPEND_TK, REPLACE = FixedDestinationEncoderMenu.REPLACE_TK;
    /**
     * Yaw given to use(); an encoder placed with this yaw looks toward +x, so the tests put the
     * block or entity it should detect one block east of it.
     */
    static final float EAST = -90;
    static class_3218 ow;

    @BeforeAll
    static void start() {
        ow = game.server.method_30002();
    }

    // What the client sends arrives as a task of the server.
    static void packet(Runnable r) {
        // Queued rather than called directly so the action runs on the server thread, in the order
        // a real packet would; the tick that follows lets it run and reach the client.
        game.server.method_18858(new class_3738(game.server.method_3780(), r));
        game.tick(1);
    }

    // Holding stack, the player goes 3 blocks south of pos (the client follows) and right-clicks pos looking along yaw.
    static void use(class_3218 w, class_2338 pos, class_1799 stack, float yaw) {
        class_3222 p = game.player;
        p.method_5673(class_1304.field_6173, stack);
        // The block centre plus 3 on z places the player 3 blocks south of pos at height 64,
        // looking along yaw with no pitch.
        p.method_14251(w, pos.method_10263() + 0.5, 64, pos.method_10260() + 3.5, yaw, 0);
        // One tick lets the client catch up with the move before the click is sent.
        game.tick(1);
        packet(() -> p.field_13974.method_14262(p, w, stack, class_1268.field_5808, new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false)));
    }

    // Places the encoder looking along yaw (it faces that way), opens it and shift-clicks the disc into its slot.
    static class_2338 encoder(RegistrySupplier<class_1792> item, class_3218 w, int x, int z, float yaw, class_1799 disc) {
        class_2338 pos = new class_2338(x, 64, z);
        // The first use, holding the encoder item, places it; the second, empty-handed, opens its
        // screen, which put() then needs.
        use(w, pos, new class_1799(item.get()), yaw);
        use(w, pos, class_1799.field_8037, 0);
        put(disc);
        return pos;
    }

    static class_1799 disc() {
        return new class_1799(class_1802.field_8144);
    }

    static void put(class_1799 disc) {
        class_3222 p = game.player;
        p.method_5673(class_1304.field_6173, disc);
        // Shift-clicks the held hotbar slot. With the encoder's one slot at menu index 0, followed
        // by the 27 main inventory slots, hotbar slot n sits at index 28 + n.
        packet(() -> p.field_7512.method_7601(p, 28 + p.method_31548().field_7545));
    }

    static class_1799 take() {
        class_3222 p = game.player;
        // Shift-clicking menu slot 0 moves the disc out of the encoder; the loop then searches the
        // inventory for it and does not stop until a disc turns up.
        packet(() -> p.field_7512.method_7601(p, 0));
        for (int i = 0; ; i++) if (p.method_31548().method_5438(i).method_31574(class_1802.field_8144)) return p.method_31548().method_5441(i);
    }

    static DestinationEncoderScreen<?> screen() {
        return (DestinationEncoderScreen<?>) game.client.field_1755;
    }

    static String progress() {
        // Reads as "elapsed/max"; "0/0" is what the tests expect once an encoding has stopped or
        // was refused.
        return screen().method_17577().getEncodeTime() + "/" + screen().method_17577().getMaxEncodeTime();
    }

    // Clicks the screen's button showing the text of key; or clicks its text field at the end and types text.
    static void press(String key) {
        String label = class_2561.method_43471(key).getString();
        click(c -> c instanceof class_4185 b && b.method_25369().getString().equals(label), 1);
    }

    static void type(String text) {
        // The offset of 89 lands near the right end of the field, so typed text is appended to
        // whatever the field already holds: "Mine" then "2" gives "Mine2".
        click(c -> c instanceof class_342, 89);
        for (char c : text.toCharArray()) screen().method_25400(c, 0);
        game.tick(1);
    }

    static void click(java.util.function.Predicate<Object> which, int dx) {
        class_339 w = (class_339) screen().method_25396().stream().filter(which).findFirst().orElseThrow();
        screen().method_25402(w.method_46426() + dx, w.method_46427() + 1, 0);
        game.tick(1);
    }

    // The text the screen draws (the encoder's message).
    static String message() {
        StringBuilder b = new StringBuilder();
        // The overridden text call appends each string it receives instead of drawing it, so the
        // result is every string passed to that call during one render, joined in order.
        screen().method_25394(new class_332() {
            @Override
            public void method_51440(class_327 r, class_2561 t, int x, int y, int w, int c) { b.append(t.getString()); }
        }, 0, 0, 0);
        return b.toString();
    }

    // The encoded tag of the disc as the client sees it in the slot ("" if none), and the finder it holds.
    static class_2487 slotTag() {
        // Read from the client's copy of the menu, so it shows only what has been synced; tag()
        // treats a missing tag as "".
        return screen().method_17577().field_7761.get(0).method_7677().method_7969();
    }

    static String tag() {
        return slotTag() == null ? "" : slotTag().method_10562(DestinationEncoderBlockEntity.ITEM_TARGET_TAG).toString();
    }

    static TargetFinder finder() {
        // Decoded with the same codec the encoder writes; a disc with no target makes this throw.
        return NBTHelper.read(slotTag(), DestinationEncoderBlockEntity.ITEM_TARGET_TAG, TargetFinder.REGISTRY_CODEC, ow).orElseThrow();
    }

    static Set<String> waypoints() {
        // Each waypoint becomes "name@dimension-path x,z", with the coordinates cut to int, e.g.
        // "Home@overworld 100,100".
        return ((FixedPosFinder) finder()).pos().stream().map(t -> t.name().getString() + "@" + t.target().dim().method_29177().method_12832() + " " + (int) t.target().x() + "," + (int) t.target().z()).collect(Collectors.toSet());
    }

    static class_1621 slime(double x, double z, int size) {
        class_1621 s = new class_1621(class_1299.field_6069, ow);
        s.method_7161(size, true);
        s.method_5814(x, 64, z);
        ow.method_8649(s);
        return s;
    }

    @Test
    void fixedEncoderWritesNamedWaypointsAppendingOrReplacing() {
        encoder(GadgetItems.DESTINATION_ENCODER, ow, 100, 100, 0, disc());
        assertEquals("100.5 64.0 100.5 Overworld", message());
        type("Home");
        press(ENCODE);
        // The click itself took one tick, so after 99 more the screen shows 100/100, but the disc
        // tag appears only on the next tick.
        game.tick(99);
        assertEquals("100/100", progress());
        assertEquals("", tag());
        game.tick(1);
        assertEquals(Set.of("Home@overworld 100,100"), waypoints());
        encoder(GadgetItems.DESTINATION_ENCODER, ow, 103, 100, 0, take());
        type("Mine");
        press(REPLACE);
        // After this button, encoding takes 200 ticks and keeps the Home waypoint while adding
        // Mine.
        press(ENCODE);
        assertEquals("1/200", progress());
        game.tick(200);
        assertEquals(Set.of("Home@overworld 100,100", "Mine@overworld 103,100"), waypoints());
        // Same position, new name: the Mine entry at 103,100 is replaced by Mine2, and Home stays.
        type("2");
        press(ENCODE);
        game.tick(200);
        assertEquals(Set.of("Home@overworld 100,100", "Mine2@overworld 103,100"), waypoints());
        // After this button, encoding takes 100 ticks and the disc ends up with only the new
        // waypoint.
        press(APPEND);
        press(ENCODE);
        game.tick(100);
        assertEquals(Set.of("Mine2@overworld 103,100"), waypoints());
    }

    @Test
    void encodingStopsWhenTheModeChangesOrTheSlotEmpties() {
        class_2338 pos = encoder(GadgetItems.DESTINATION_ENCODER, ow, 130, 100, 0, disc());
        press(ENCODE);
        game.tick(50);
        // Switching mode mid-run, 50 ticks in, drops the progress to 0/0.
        press(REPLACE);
        assertEquals("0/0", progress());
        press(ENCODE);
        game.tick(10);
        class_1799 disc = take();
        assertEquals("0/0", progress());
        put(disc);
        // Putting the disc back does not restart the encoding; even 200 ticks later the disc has
        // no tag.
        game.tick(200);
        assertEquals("", tag());
        // Nine blocks east of the encoder, the client's open screen is gone.
        game.player.method_14251(ow, pos.method_10263() + 9.5, 64, pos.method_10260() + 0.5, 0, 0);
        game.tick(1);
        assertNull(game.client.field_1755);
    }

    // Looking around the overworld along z: the first x (by 256 blocks) whose biome is (or, with is false, is not) b.
    static int look(int z, String b, boolean is) {
        // Tries x = 0, 256, ..., 25344, at most 100 places, and stops at the first that matches.
        for (int x = 0; x < 25600; x += 256) if (biome(x, z).equals(b) == is) return x;
        throw new AssertionError("no such place");
    }

    @Test
    void biomeAndFixedEncodersInATARDISEncodeItsExteriorAndAScanFindsTheBiomeWhereItIs() throws Exception {
        // The assertions below place the exterior at 200,200 in the_nether, which is why the biome
        // encoder inside reads nether_wastes and the fixed encoder's waypoint says the_nether.
        TardisCap tardis = TardisCap.create(game.server.method_3847(class_1937.field_25180), new class_2338(200, 64, 200), class_2350.field_11043, "T", game.player.method_5667());
        class_3218 inside = (class_3218) tardis.getLevel();
        game.tick(2);
        class_2338 fixed = encoder(GadgetItems.DESTINATION_ENCODER, inside, 8, 4, 0, disc());
        type("Out");
        press(ENCODE);
        class_2338 nether = encoder(GadgetItems.BIOME_ENCODER, inside, 4, 4, 0, disc());
        assertEquals("minecraft:nether_wastes", message());
        press(ENCODE);
        class_2338 desert = encoder(GadgetItems.BIOME_ENCODER, ow, look(200, "minecraft:desert", true), 200, 0, disc());
        assertEquals("minecraft:desert", message());
        press(ENCODE);
        // One long wait finishes all three encoders; each is then reopened to read its disc.
        game.tick(2000);
        assertTrue(tag().contains("biome:\"minecraft:desert\"},max_targets:5"), tag());
        use(inside, nether, class_1799.field_8037, 0);
        assertTrue(tag().contains("biome:\"minecraft:nether_wastes\"},max_targets:5"), tag());
        use(inside, fixed, class_1799.field_8037, 0);
        assertEquals(Set.of("Out@the_nether 200,200"), waypoints());
        use(ow, desert, class_1799.field_8037, 0);
        class_1799 disc = take();
        List<String> found = TelepathicCircuitTest.scan(TelepathicCircuitTest.open(refined(look(0, "minecraft:desert", false)).getLevel()), disc);
        assertEquals(5, found.size(), "from a TARDIS out of the desert: " + found);
        // Split on spaces, "name @ dimension x y z" gives x at index 3 and z at index 5; each
        // found spot must itself be desert.
        for (String row : found) { // "name @ dimension x y z"
            String[] w = row.split(" ");
            assertEquals("minecraft:desert", biome((int) Math.floor(Double.parseDouble(w[3])), (int) Math.floor(Double.parseDouble(w[5]))), row);
        }
    }

    @Test
    void structureEncoderEncodesTheStructuresStartingInItsChunk() {
        int cx = 0, cz = 0;
        find:
        for (cx = 0; cx < 34; cx++) for (cz = 0; cz < 34; cz++) if (!ow.method_8497(cx, cz).method_12016().isEmpty()) break find;
        class_2338 village = encoder(GadgetItems.STRUCTURE_ENCODER, ow, cx * 16 + 3, cz * 16 + 3, 0, disc());
        assertEquals("minecraft:village_plains", message());
        press(ENCODE);
        // 19 is 16 + 3: the same offset, one chunk east, where the encoder is expected to detect
        // nothing.
        encoder(GadgetItems.STRUCTURE_ENCODER, ow, cx * 16 + 19, cz * 16 + 3, 0, disc());
        assertEquals("No structure detected", message());
        press(ENCODE);
        game.tick(4000);
        // With nothing detected, the tag holds an empty structure list and max_targets:0.
        assertTrue(tag().contains("term:{type:\"acuatardisgadgets:structure\",structure:[]},max_targets:0"), tag());
        use(ow, village, class_1799.field_8037, 0);
        assertTrue(tag().contains("structure:\"minecraft:village_plains\"},max_targets:5"), tag());
    }

    @Test
    void blockEncoderEncodesThePOIItFaces() {
        // The bed is east of the encoder and the lodestone west of it, so facing EAST must report
        // the bed and ignore the block behind.
        ow.method_8652(new class_2338(301, 64, 300), class_2246.RED_BED.method_9564(), 3);
        ow.method_8652(new class_2338(299, 64, 300), class_2246.field_23261.method_9564(), 3);
        class_2338 bed = encoder(GadgetItems.BLOCK_ENCODER, ow, 300, 300, EAST, disc());
        assertEquals("minecraft:home", message());
        press(ENCODE);
        class_2338 lodestone = new class_2338(310, 64, 299);
        ow.method_8652(lodestone, class_2246.field_23261.method_9564(), 3);
        encoder(GadgetItems.BLOCK_ENCODER, ow, 310, 300, 180, disc()); // facing north
        assertEquals("minecraft:lodestone", message());
        press(ENCODE);
        game.tick(10);
        // Removing the block being read resets the progress on the next tick and changes the
        // message, and a new press starts nothing.
        ow.method_8650(lodestone, false);
        game.tick(1);
        assertEquals("0/0", progress());
        assertEquals("No point of interest detected", message());
        press(ENCODE);
        assertEquals("0/0", progress());
        game.tick(4000);
        use(ow, bed, class_1799.field_8037, 0);
        assertEquals("{type:\"acuatardisgadgets:poi\",poi:\"minecraft:home\",radius:512}", tag());
    }

    @Test
    void entityEncoderEncodesWhatStandsInFront() {
        class_1621 big = slime(401.5, 400.5, 2);
        encoder(GadgetItems.ENTITY_ENCODER, ow, 400, 400, EAST, disc());
        assertEquals("entity.minecraft.slime", message());
        press(ENCODE);
        // The press's own tick counts as 1 of the 40 this encoder needs.
        assertEquals("1/40", progress());
        game.tick(40);
        class_2048 predicate = ((EntityFinder) ((Union) finder()).terms().get(0)).entity();
        // The predicate matches a different slime of size 2 but not one of size 3, so size is part
        // of what gets encoded.
        assertTrue(predicate.method_8909(ow, big.method_19538(), slime(420, 420, 2)));
        assertFalse(predicate.method_8909(ow, big.method_19538(), slime(430, 420, 3)));
        class_1621 small = slime(411.5, 400.5, 1);
        encoder(GadgetItems.ENTITY_ENCODER, ow, 410, 400, EAST, disc());
        press(ENCODE);
        // Moving the slime from one block east to four blocks east takes it out of view: progress
        // drops after one tick and the not-found message shows after a second.
        small.method_5814(414.5, 64, 400.5);
        game.tick(1);
        assertEquals("0/0", progress());
        game.tick(1);
        assertEquals(class_2561.method_43471("argument.entity.notfound.entity").getString(), message());
        press(ENCODE);
        assertEquals("0/0", progress());
    }

    @Test
    void specificEntityEncoderEncodesThatEntityAndPlayers() {
        boolean players = AcuaConfig.get().encodeSpecificPlayers();
        class_1621 slime = slime(501.5, 500.5, 1);
        encoder(GadgetItems.SPECIFIC_ENTITY_ENCODER, ow, 500, 500, EAST, disc());
        // Puts the player just beside the slime, so with player encoding on the union also gets a
        // PlayerFinder for this player.
        game.player.method_5814(501.5, 64, 500.6);
        game.tick(2);
        press(ENCODE);
        // The encoding time depends on the config: 210 ticks with player encoding on, 10 without.
        assertEquals(players ? "1/210" : "1/10", progress());
        assertTrue(AcuaEntityTracker.getInstance(game.server).isTracking(slime));
        game.tick(players ? 210 : 10);
        Set<Object> expected = players ? Set.of(slime.method_5667(), new PlayerFinder(game.player.method_5667(), false)) : Set.of(slime.method_5667());
        // Tracked entity finders are mapped to their UUIDs so the set can be compared with the
        // slime's UUID.
        assertEquals(expected, ((Union) finder()).terms().stream().map(t -> t instanceof TrackedEntityFinder e ? e.uuid() : t).collect(Collectors.toSet()));
        class_1621 other = slime(511.5, 500.5, 1);
        encoder(GadgetItems.SPECIFIC_ENTITY_ENCODER, ow, 510, 500, EAST, disc());
        press(ENCODE);
        // Once the entity being encoded is removed, the run stops after one tick.
        other.method_31472();
        game.tick(1);
        assertEquals("0/0", progress());
    }
}
