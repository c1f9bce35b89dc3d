package net.valvilor.acuatardisgadgets;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import net.minecraft.*;
import net.tardis.mod.cap.level.TardisCap;
import net.valvilor.acuatardisgadgets.client.callback.ClientDimensionPreview;
import net.valvilor.acuatardisgadgets.client.gui.DimensionSelectorScreen;
import net.valvilor.acuatardisgadgets.client.gui.dimension_preview.SimpleTexturePreview;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.registry.TRUpgrades;

// Job 5: the dimension selector in a TARDIS lists the dimensions it can reach; Select sets the destination dimension.
class DimensionSelectorTest extends GameTest {
    /**
     * Registered once for the class, before any selector opens, so every preview drawn in these
     * tests passes through it. An empty answer for other dimensions leaves them to their own
     * previews.
     */
    @BeforeAll
    static void start() {
        // an add-on's preview for the overworld wins over the preview.json shipped for it
        ClientDimensionPreview.EVENT.register((mc, dim) -> Optional.ofNullable(dim == class_1937.field_25179 ? new SimpleTexturePreview(new class_2960("test", "callback.png"), 16, 16) : null));
    }

    // p stands 2 blocks from a dimension selector placed in the interior world and right-clicks it; returns its action bar text.
    static String use(class_3222 p, class_1937 interior) {
        // Passes null first, so a screen left open by an earlier use() cannot satisfy the null or
        // instance checks that follow.
        game.client.method_1507(null);
        return use(p, interior, GadgetBlocks.DIMENSION_SELECTOR.get());
    }

    /**
     * This is the first child widget of the given type. It throws when there is none, which fails
     * the test.
     */
    static <T> T child(DimensionSelectorScreen s, Class<T> type) {
        return s.method_25396().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    static DimensionSelectorScreen.DimensionList list(DimensionSelectorScreen s) {
        return child(s, DimensionSelectorScreen.DimensionList.class);
    }

    /**
     * These are the keys in the list's current row order, after any search filter. clickRow takes
     * a row's index from this order.
     */
    static List<class_5321<class_1937>> listed() {
        return list((DimensionSelectorScreen) game.client.field_1755).method_25396().stream().map(DimensionSelectorScreen.DimensionEntry::getID).toList();
    }

    // Clicks the row of dim, then the Select button of the panel that opens, as the player does with the mouse.
    static void select(class_5321<class_1937> dim) {
        DimensionSelectorScreen s = (DimensionSelectorScreen) game.client.field_1755;
        clickRow(s, dim);
        // The panel's first child is taken as its Select button. Clicking 2 px right of and below
        // its corner lands inside it.
        class_4185 button = (class_4185) child(s, DimensionSelectorScreen.DimensionSelectWidget.class).method_25396().get(0);
        assertTrue(s.method_25402(button.method_46426() + 2, button.method_46427() + 2, 0));
        // Two ticks let the choice reach the server and the screen close before callers check.
        game.tick(2);
    }

    static void clickRow(DimensionSelectorScreen s, class_5321<class_1937> dim) {
        DimensionSelectorScreen.DimensionList l = list(s);
        // Adding 5 px to the row's left and top lands inside that row rather than on its edge.
        assertTrue(s.method_25402(l.getRowLeft() + 5, l.getRowTop(listed().indexOf(dim)) + 5, 0));
    }

    @Test
    void selectAnotherDimension() {
        // The TARDIS sits at x 800, so the Nether target below is expected at 800 / 8 = 100, with
        // y 64 and z 0 unchanged.
        TardisLevelOperator t = refined(800);
        // Without the dimension travel upgrade, the block only answers in the action bar and opens
        // no screen.
        assertEquals("Unable to access dimension selector, perhaps an upgrade is needed?", use(game.player, t.getLevel()));
        assertNull(game.client.field_1755);

        t.getUpgradeHandler().unlockUpgrade(TRUpgrades.DIMENSION_TRAVEL.get());
        // Only discovered dimensions are offered, so the Nether becomes the one entry besides the
        // overworld.
        t.getProgressionManager().discoverLevel(class_1937.field_25180);
        assertEquals("", use(game.player, t.getLevel()));
        assertInstanceOf(DimensionSelectorScreen.class, game.client.field_1755);
        assertEquals(Set.of(class_1937.field_25179, class_1937.field_25180), Set.copyOf(listed())); // not the undiscovered End, nor the interior

        select(class_1937.field_25180);
        assertNull(game.client.field_1755);
        assertEquals(class_1937.field_25180, t.getPilotingManager().getTargetLocation().getDimensionKey());
        assertEquals(new class_2338(100, 64, 0), t.getPilotingManager().getTargetLocation().getPosition()); // x scaled 8:1 into the Nether
    }

    // Records the preview drawings: textures drawn and End portal fills.
    static class Drawn extends class_332 {
        final Set<String> textures = new HashSet<>();
        int portals;

        @Override
        public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionW, int regionH, int texW, int texH) {
            textures.add(texture.toString());
        }

        @Override
        public void method_51739(class_1921 layer, int x1, int y1, int x2, int y2, int z) {
            // Only fills on the End portal layer are counted, which is what a dimension with a
            // broken preview gets.
            if (layer == class_1921.method_23574()) portals++;
        }
    }

    @Test
    void listNamesPreviewsAndSearch() {
        // Each test uses its own x, so the TARDISes of tests sharing this game stay apart.
        TardisLevelOperator t = refined(1600);
        t.getUpgradeHandler().unlockUpgrade(TRUpgrades.DIMENSION_TRAVEL.get());
        t.getProgressionManager().discoverLevel(class_1937.field_25180);
        t.getProgressionManager().discoverLevel(class_1937.field_25181);
        use(game.player, t.getLevel());
        assertEquals(List.of(class_1937.field_25179, class_1937.field_25180), listed()); // the End only once its dragon is killed
        // The fight is marked won straight on the server. The selector is opened again so the list
        // is rebuilt with the End.
        game.server.method_3847(class_1937.field_25181).method_29198().previouslyKilled = true;
        use(game.player, t.getLevel());
        DimensionSelectorScreen s = (DimensionSelectorScreen) game.client.field_1755;
        assertEquals(List.of("Overworld", "The End", "The Nether"), list(s).method_25396().stream().map(e -> e.getName().getString()).toList()); // sorted by name

        Drawn g = new Drawn();
        s.method_25394(g, 0, 0, 0);
        // the add-on's preview beats the overworld's preview.json; the Nether's preview.json; the End's is broken: the portal
        assertEquals(Set.of("test:callback.png", "test:nether.png"), g.textures);
        assertEquals(1, g.portals);
        clickRow(s, class_1937.field_25180);
        child(s, DimensionSelectorScreen.DimensionSelectWidget.class).method_25394(g = new Drawn(), 0, 0, 0);
        assertEquals(Set.of("test:nether.png"), g.textures); // the panel shows the clicked one

        // These are fixed screen coordinates, so moving the search box breaks this click.
        assertTrue(s.method_25402(45, 40, 0)); // into the search box
        // No shown name has an underscore, so only an id can match THE_E. Typing upper case checks
        // that case is ignored.
        for (char c : "THE_E".toCharArray()) s.method_25400(c, 0);
        assertEquals(List.of(class_1937.field_25181), listed()); // case-blind, by id as well as by name
    }

    @Test
    void refusedWithoutTARDISOrTrust() {
        // The overworld is no TARDIS interior, so the block neither answers nor opens a screen.
        assertEquals("", use(game.player, game.server.method_30002()));
        assertNull(game.client.field_1755);

        TardisCap t = tardis(2400, 0, game.player);
        class_3222 guest = join("Guest");
        assertEquals("The TARDIS does not trust you!", use(guest, t.getLevel()));
        // The refused guest gets only message packets. Any other packet, such as a screen opening,
        // fails this.
        assertFalse(guest.field_13987.sent.stream().anyMatch(p -> !(p instanceof class_3244.Message)));
        // The guest is removed so later tests in this class see only the host.
        game.server.method_3760().method_14611(guest);
    }

    @Test
    void selectIgnoredOnceOutOfReach() {
        TardisLevelOperator t = refined(3200);
        t.getUpgradeHandler().unlockUpgrade(TRUpgrades.DIMENSION_TRAVEL.get());
        t.getProgressionManager().discoverLevel(class_1937.field_25180);
        use(game.player, t.getLevel());
        game.player.method_14251((class_3218) t.getLevel(), 3.5, 64, 14.5, 0, 0); // 11 blocks away
        select(class_1937.field_25180);
        // The target is still the overworld: the server ignored a Select sent from 11 blocks away.
        assertEquals(class_1937.field_25179, t.getPilotingManager().getTargetLocation().getDimensionKey());
    }
}
