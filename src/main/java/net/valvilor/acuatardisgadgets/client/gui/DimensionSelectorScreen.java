/*
 * Client screen that lists the given dimensions in a searchable list on the left and, when a row
 * gains focus, shows a scrollable side panel with that dimension's preview, name, description and
 * a select button. Pressing the button sends the chosen dimension with the control block position
 * to the server and closes the screen. Each preview comes from the client preview event, or else
 * from a preview.json resource under the dimension's texture folder, or else the Ender portal
 * default. Every search edit lowercases the query and rebuilds the rows from the list's stored
 * dimension-to-preview map.
 */
package net.valvilor.acuatardisgadgets.client.gui;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.JsonOps;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.client.callback.ClientDimensionPreview;
import net.valvilor.acuatardisgadgets.client.gui.dimension_preview.DimensionPreview;
import net.valvilor.acuatardisgadgets.client.gui.dimension_preview.EnderPortalPreview;
import net.valvilor.acuatardisgadgets.client.gui.widget.SortedSelectionList;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.network.payload.dimension_select.SetDimensionC2S;
import net.valvilor.acuatardisgadgets.util.helpers.DimensionHelper;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_5489;
import net.minecraft.class_6379;
import net.minecraft.class_6381;
import net.minecraft.class_6382;
import net.minecraft.class_7528;
import net.minecraft.class_7940;
import net.minecraft.class_8016;
import net.minecraft.class_8021;
import net.minecraft.class_8023;
import net.minecraft.class_8083;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DimensionSelectorScreen extends class_437 implements PositionedScreen {
    /**
     * Dimensions offered by the caller; each init hands them to the list, which turns them into
     * its own dimension-to-preview map.
     */
    private final Set<class_5321<class_1937>> dimensions;
    /**
     * Block position sent to the server with the chosen dimension and reported through
     * blockPosition.
     */
    private final class_2338 controlPos;
    private class_342 searchBar;
    private DimensionList dimensionsView;
    /**
     * Stays null until a row first gains focus; the same panel object survives later inits and is
     * re-added there.
     */
    private DimensionSelectWidget dimensionPreview;

    public DimensionSelectorScreen(Set<class_5321<class_1937>> dimensions, class_2338 controlPos) {
        super(GadgetBlocks.DIMENSION_SELECTOR.get().method_9518());
        this.dimensions = dimensions;
        this.controlPos = controlPos;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Background is drawn first so the child widgets render on top of it.
        method_25420(guiGraphics);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The inventory key closes the screen unless the user is typing in the search bar
        if (field_22787.field_1690.field_1822.method_1417(keyCode, scanCode) && !searchBar.method_25370()) {
            method_25419();
            return true;
        } else {
            return super.method_25404(keyCode, scanCode, modifiers);
        }
    }

    private void onDimensionSelected(class_5321<class_1937> dimension) {
        // The chosen dimension leaves the client only here, paired with the control position so
        // the server knows which block it applies to.
        AcuaGadgetsNetwork.sendToServer(new SetDimensionC2S(dimension, controlPos));
        method_25419();
    }


    private void setPreviewedDimension(class_5321<class_1937> dimension, class_2561 name, DimensionPreview preview) {
        // Removing the old panel first keeps exactly one panel among the screen's children;
        // otherwise each newly focused row would stack another panel.
        if (dimensionPreview != null) method_37066(dimensionPreview);
        // The panel's left edge sits at the horizontal centre, right of the list spanning centre
        // minus 200 to centre; it is 200 by 200 with an 80 pixel preview area, and its button
        // selects the dimension captured here.
        dimensionPreview = method_37063(new DimensionSelectWidget(
                field_22789 / 2, field_22790 / 2 - 100, 200, 200, 80,
                name, DimensionHelper.getDimensionDescription(dimension),
                preview, field_22793, button -> onDimensionSelected(dimension)
        ));
    }

    @Override
    public void method_25393() {
        super.method_25393();
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        searchBar = method_37063(new class_342(
                field_22787.field_1772,
                field_22789 / 2 - 200, field_22790 / 2 - 99, 199, 20,
                class_2561.method_43471("selectWorld.search")
        ));

        // The list starts 24 pixels below the search bar's top, uses 40 pixel rows, and calls
        // setPreviewedDimension whenever one of its rows gains focus.
        dimensionsView = method_37063(new DimensionList(
                field_22787,
                field_22789 / 2 - 200, field_22790 / 2 - 75, 200, 175,
                40,
                this::setPreviewedDimension
        ));
        // Rows are filled before the search listener is attached, so the first build uses the
        // list's empty search, which matches every dimension.
        dimensionsView.setDimensions(dimensions);
        // A panel kept from an earlier init is added again and moved to the same centre-based spot
        // used when setPreviewedDimension created it.
        if (dimensionPreview != null)
            method_37063(dimensionPreview).method_48229(field_22789 / 2, field_22790 / 2 - 100);

        // Each text change lowercases the query and rebuilds the rows from scratch.
        searchBar.method_1863(dimensionsView::setSearch);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    @Override
    public class_2338 blockPosition() {
        return controlPos;
    }

    public static class DimensionList extends SortedSelectionList<DimensionEntry> {
        /**
         * Looks the location up in the client's resource manager; an empty Optional means no
         * loaded pack provides it.
         */
        private static Optional<class_3298> getResource(class_2960 location) {
            return class_310.method_1551().method_1478().method_14486(location);
        }
        public static class_2960 getTextureLocation(class_5321<class_1937> dimension) {
            // Prefixes the ID path and keeps its namespace, e.g. minecraft:the_nether becomes
            // minecraft:textures/gui/dimension/acuatardisgadgets/the_nether.
            return dimension.method_29177().method_45138("textures/gui/dimension/acuatardisgadgets/");
        }
        private static DimensionPreview getDefaultPreview(class_5321<class_1937> dimension) {
            // Continuing that example, the file read is
            // minecraft:textures/gui/dimension/acuatardisgadgets/the_nether/preview.json.
            class_2960 path = getTextureLocation(dimension).method_48331("/preview.json");
            Optional<class_3298> jsonFile = getResource(path);
            if (jsonFile.isPresent()) {
                try {
                    try (BufferedReader reader = jsonFile.get().method_43039()) {
                        // The registry codec picks the preview type from the JSON; resultOrPartial
                        // logs any decode error and still yields a partial result when the codec
                        // produced one.
                        Optional<DimensionPreview> result = DimensionPreview.REGISTRY_CODEC
                                .parse(JsonOps.INSTANCE, JsonParser.parseReader(reader))
                                .resultOrPartial(err -> AcuaTARDISGadgets.LOGGER.error(
                                        "Error when parsing dimension preview at \"{}\" in \"{}\": {}",
                                        path, jsonFile.get().method_14480(), err
                                ));
                        // Returning from inside the try-with-resources still closes the reader.
                        if (result.isPresent()) return result.get();
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is logged with the path and the pack it came from, then falls
                    // through to the default.
                    AcuaTARDISGadgets.LOGGER.error(
                            "Syntax error when parsing dimension preview at \"{}\" in \"{}\": {}",
                            path, jsonFile.get().method_14480(), e.getMessage()
                    );
                } catch (JsonIOException | IOException e) {
                    // Read failures are logged with their stack trace and also end in the default
                    // preview.
                    AcuaTARDISGadgets.LOGGER.error(e::getMessage, e);
                }
            }
            // If everything failed, return a default preview
            return EnderPortalPreview.getInstance();
        }

        /**
         * Built by setDimensions; each preview has already been bound to its dimension, and
         * updateView rebuilds rows from this map.
         */
        private Map<class_5321<class_1937>, DimensionPreview> dimensions;
        /**
         * Always held in lower case; the empty string matches every entry because any string
         * contains it.
         */
        protected String search = "";
        protected final OnClick onClick;

        public DimensionList(class_310 minecraft, int x, int y, int width, int height, int itemHeight, OnClick onClick) {
            // The parent constructor takes top and bottom but no horizontal position, so the left
            // and right edges are set right after it.
            super(minecraft, width, height, y, y + height, itemHeight);
            this.onClick = onClick;
            this.field_19088 = x;
            this.field_19087 = x + width;
            method_31322(false);
            method_31323(false);
        }

        /**
         * A row matches on its lowercased display name or its full namespaced ID, e.g. the query
         * nether matches minecraft:the_nether through the ID even if the name differs.
         */
        protected boolean isValidForSearch(DimensionEntry entry) {
            return entry.getName().getString().toLowerCase(Locale.ROOT).contains(search)
                    || entry.getID().method_29177().toString().contains(search);
        }

        protected void updateView() {
            // Rows are cleared and new entry objects created on every call rather than reused.
            method_25339();
            dimensions.forEach((dimension, preview) -> {
                DimensionEntry entry = new DimensionEntry(field_22740.field_1772, dimension, preview, onClick);
                if (isValidForSearch(entry)) method_25321(entry);
            });
            // A narrower search shrinks the content, so the scroll offset is clamped to the new
            // maximum.
            method_25307(Math.min(method_25331(), method_25341()));
        }

        public void setSearch(String search) {
            this.search = search.toLowerCase(Locale.ROOT);
            updateView();
        }

        public void setDimensions(Set<class_5321<class_1937>> dimensions) {
            // A preview from the client event wins; otherwise the preview.json lookup or its Ender
            // portal fallback is used, and either is bound to its dimension through
            // supplyDimension. The input is a set, so toMap never meets a duplicate key.
            this.dimensions = dimensions.stream().collect(Collectors.toMap(
                    dim -> dim,
                    dimension -> ClientDimensionPreview.EVENT.invoker()
                            .getPreview(field_22740, dimension).orElse(getDefaultPreview(dimension))
                            .supplyDimension(dimension)
            ));
            updateView();
        }

        public int method_25322() {
            // Rows are 32 pixels narrower than the list.
            return this.field_22742 - 32;
        }

        protected int method_25329() {
            // The scrollbar sits 8 pixels inside the list's right edge.
            return field_19088 + field_22742 - 8;
        }

        @Override
        public void method_37020(class_6382 narrationElementOutput) {
            super.method_37020(narrationElementOutput);
            // Only while the list has focus, the description of the hovered row, or else the
            // selected one, is added as a narration hint.
            if (this.method_25370()) {
                DimensionEntry entry = method_37019();
                if (entry == null) entry = method_25336();
                if (entry != null)
                    narrationElementOutput.method_37034(class_6381.field_33790, DimensionHelper.getDimensionDescription(entry.dimension));
            }
        }

        @FunctionalInterface
        public interface OnClick {
            /**
             * Carries the name and preview along with the key so the receiver need not look them
             * up again.
             */
            void onClick(class_5321<class_1937> dimension, class_2561 name, DimensionPreview preview);
        }

    }

    /**
     * One list row: the dimension key, its display name resolved once in the constructor, its
     * preview and the font used to lay out the label.
     */
    public static class DimensionEntry extends class_4280.class_4281<DimensionEntry> implements Comparable<DimensionEntry> {
        protected final class_5321<class_1937> dimension;
        protected final class_2561 dimensionName;
        protected final DimensionPreview preview;
        protected final class_327 font;
        protected final DimensionList.OnClick onClick;

        public DimensionEntry(class_327 font, class_5321<class_1937> dimension, DimensionPreview preview, DimensionList.OnClick onClick) {
            this.dimension = dimension;
            dimensionName = DimensionHelper.getDimensionName(dimension);
            this.preview = preview;
            this.font = font;
            this.onClick = onClick;
        }

        @NotNull
        public class_2561 method_37006() {
            return dimensionName;
        }

        public class_2561 getName() {
            return dimensionName;
        }

        public class_5321<class_1937> getID() {
            return dimension;
        }

        @Override
        public void method_25343(class_332 guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
            // The preview fills a square whose side is the row height at the row's left edge; the
            // label wraps into the width left after it and a 10 pixel gap.
            preview.render(guiGraphics, left, top, height, height, mouseX, mouseY, partialTick);
            var label = class_5489.method_30890(font, dimensionName, width - height - 10);
            // The label is placed at the row height divided by line count plus one, then raised
            // half a font line: a 40 pixel row with one line gives top plus 20 minus 4, with two
            // lines top plus 13 minus 4.
            int labelCenterY = top + height / (label.method_30887() + 1);
            // Lines start 5 pixels right of the preview and are spaced one pixel more than the
            // font height, in white.
            label.method_30893(guiGraphics, left + height + 5, labelCenterY - font.field_2000 / 2, font.field_2000 + 1, 0xFFFFFF);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Claiming every click lets the list handle it as a click on this row.
            return true;
        }

        @Override
        public void method_25365(boolean focused) {
            super.method_25365(focused);
            // Gaining focus, by mouse or keyboard, only shows this dimension in the side panel;
            // sending it to the server still needs the panel's button.
            if (focused)
                onClick.onClick(dimension, dimensionName, preview);
        }

        @Override
        public int compareTo(@NotNull DimensionEntry dimensionEntry) {
            // Orders by displayed name without regard to case, so end sorts before Nether.
            return dimensionName.getString().compareToIgnoreCase(dimensionEntry.dimensionName.getString());
        }
    }

    /**
     * Scrollable side panel stacking the preview, wrapped name, wrapped description and a select
     * button; children keep content coordinates, and mouse Y is shifted by the scroll offset for
     * their input and drawing.
     */
    public static class DimensionSelectWidget extends class_7528 implements class_4069 {
        @Nullable
        private class_6379 lastNarratable;
        /**
         * Element holding keyboard focus inside the panel; setFocused keeps it in step with the
         * children's own focus flags.
         */
        private class_364 focused;
        private final int previewHeight;
        private final DimensionPreview preview;
        private final class_7940 name;
        private final class_7940 description;
        private final class_4185 button;
        private boolean dragging;
        private static final int PADDING = 10;

        private int placeX() {
            return method_46426() + PADDING;
        }

        // Y position of the element at the given index; each case adds the heights of the elements above it
        private int placeY(int index) {
            int y = method_46427() + PADDING;
            switch (index) {
                case 4:
                    y += button.method_25364() + PADDING;
                case 3:
                    y += description.method_25364() + PADDING;
                case 2:
                    y += name.method_25364() + PADDING;
                case 1:
                    // The preview's height is queried with the running y. Example with the panel
                    // top at 0, a preview height of 80 and a 9 pixel name: placeY(0) is 10,
                    // placeY(1) is 100, placeY(2) is 119.
                    y += preview.height(placeX(), y, field_22758, previewHeight) + PADDING;
                case 0:
                default:
                    break;
            }
            return y;
        }

        public DimensionSelectWidget(int x, int y, int width, int height, int previewHeight,
                                     class_2561 name, class_2561 description, DimensionPreview preview,
                                     class_327 font, class_4185.class_4241 onSelected) {
            // The description doubles as the widget's own message.
            super(x, y, width, height, description);
            this.previewHeight = previewHeight;
            this.preview = preview;
            // Order matters: placeY(1) needs preview and previewHeight, placeY(2) needs name and
            // placeY(3) needs description, so each field is assigned before the next position is
            // computed.
            this.name = new class_7940(placeX(), placeY(1), name, font).method_48984(width - 2 * PADDING);
            this.description = new class_7940(placeX(), placeY(2), description, font).method_48984(width - 2 * PADDING);
            // The button is half the panel width and 20 pixels high; pressing it runs the callback
            // from the screen.
            this.button = new class_4185.class_7840(class_2561.method_43471(TelepathicCircuitScreen.SELECT_TK), onSelected)
                    .method_46434(placeX(), placeY(3), width / 2, 20).method_46431();
        }

        private void updateDimensions() {
            name.method_46421(placeX());
            name.method_46419(placeY(1));
            description.method_46421(placeX());
            description.method_46419(placeY(2));
            button.method_46421(placeX());
            button.method_46419(placeY(3));
        }

        @Override
        public void method_48229(int x, int y) {
            super.method_48229(x, y);
            // Moving the panel must move its text widgets and button too, since their positions
            // are absolute.
            updateDimensions();
        }

        @Override
        protected int method_44391() {
            // placeY(4) reaches below the button plus a trailing padding and includes the top
            // padding, so subtracting the panel's y leaves the full content height.
            return placeY(4) - method_46427();
        }

        @Override
        protected double method_44393() {
            // Scroll step: nine pixels per unit of wheel delta.
            return 9;
        }

        @NotNull
        public List<? extends class_364> method_25396() {
            // Only the button takes input; the preview and text widgets are drawn directly and
            // never receive events.
            return List.of(button);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // The button gets the mouse with Y shifted into content space first; only if it
            // ignores the event does the scrollable parent handle it, e.g. for the scrollbar.
            if (class_4069.super.method_25402(mouseX, getMouseY(mouseY), button)) return true;
            return super.method_25402(mouseX, mouseY, button);
        }

        @Override
        public boolean method_25406(double mouseX, double mouseY, int button) {
            if (class_4069.super.method_25406(mouseX, getMouseY(mouseY), button)) return true;
            return super.method_25406(mouseX, mouseY, button);
        }

        @Override
        public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
            if (class_4069.super.method_25403(mouseX, getMouseY(mouseY), button, dragX, dragY)) return true;
            return super.method_25403(mouseX, mouseY, button, dragX, dragY);
        }

        @Override
        public boolean method_25401(double mouseX, double mouseY, double delta) {
            if (class_4069.super.method_25401(mouseX, getMouseY(mouseY), delta)) return true;
            return super.method_25401(mouseX, mouseY, delta);
        }

        @Override
        public boolean method_25404(int keyCode, int scanCode, int modifiers) {
            // The focused child sees keys first; the scrollable parent then gets the keys it
            // handles itself.
            if (class_4069.super.method_25404(keyCode, scanCode, modifiers)) return true;
            return super.method_25404(keyCode, scanCode, modifiers);
        }

        @Override
        public boolean method_16803(int keyCode, int scanCode, int modifiers) {
            // Key releases and typed characters go only to the children, through the
            // parent-element defaults.
            return class_4069.super.method_16803(keyCode, scanCode, modifiers);
        }

        @Override
        public boolean method_25400(char codePoint, int modifiers) {
            return class_4069.super.method_25400(codePoint, modifiers);
        }

        public boolean method_25397() {
            return this.dragging;
        }

        public void method_25398(boolean isDragging) {
            this.dragging = isDragging;
        }

        // Converts a screen mouse Y into content coordinates by adding the scroll offset
        protected double getMouseY(double mouseY) {
            // Example: with the content scrolled by 30, a cursor at screen y 100 is at content y
            // 130.
            return mouseY + method_44387();
        }

        @Nullable
        public class_364 method_25399() {
            return this.focused;
        }

        public void method_25395(@Nullable class_364 focused) {
            // The old element loses focus before the new one gains it, so at most one child
            // reports being focused.
            if (this.focused != null) this.focused.method_25365(false);
            if (focused != null) {
                focused.method_25365(true);
                if (focused instanceof class_8021 layout) {
                    // Top and bottom are taken relative to the visible area; an element that
                    // sticks out is scrolled in with a 5 pixel margin. Example: panel at y 100,
                    // height 200, scroll 0, element at 350 with height 20 gives bottom 270, so
                    // scroll becomes 75.
                    double topY = layout.method_46427() - method_46427() - method_44387();
                    double bottomY = layout.method_46427() + layout.method_25364() - method_46427() - method_44387();
                    if (topY < 0) method_44382(method_44387() + topY - 5);
                    if (bottomY > field_22759) method_44382(method_44387() + (bottomY - field_22759) + 5);
                }
            }
            this.focused = focused;
        }

        protected void method_44389(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
            // Mouse Y is converted to content space for every child, matching the Y used for their
            // input.
            preview.render(guiGraphics, placeX(), placeY(0), field_22758 - 2 * PADDING, previewHeight, mouseX, (int) getMouseY(mouseY), partialTick);
            name.method_25394(guiGraphics, mouseX, (int) getMouseY(mouseY), partialTick);
            description.method_25394(guiGraphics, mouseX, (int) getMouseY(mouseY), partialTick);
            button.method_25394(guiGraphics, mouseX, (int) getMouseY(mouseY), partialTick);
        }

        protected void method_47399(class_6382 narrationElementOutput) {
            // Collects the narratable children, ordered by their navigation order.
            List<? extends class_6379> list = this.method_25396().stream()
                    .filter(child -> child instanceof class_6379)
                    .map(child -> (class_6379) child)
                    .filter(class_6379::method_37303)
                    .sorted(Comparator.comparingInt(class_8083::method_48590))
                    .toList();
            // The helper picks which child to narrate relative to the one narrated last; a focused
            // pick is remembered for the next pass.
            class_437.class_6390 narratableSearchResult = class_437.method_37061(list, this.lastNarratable);
            if (narratableSearchResult != null) {
                if (narratableSearchResult.field_33827.method_37028()) {
                    this.lastNarratable = narratableSearchResult.field_33825;
                }

                // Position and usage parts are added only when more than one child is listed; with
                // the single button, only the child's own narration follows.
                if (list.size() > 1) {
                    narrationElementOutput.method_37034(
                            class_6381.field_33789,
                            class_2561.method_43469("narrator.position.screen", narratableSearchResult.field_33826 + 1, list.size())
                    );
                    if (narratableSearchResult.field_33827 == class_6379.class_6380.field_33786) {
                        narrationElementOutput.method_37034(class_6381.field_33791, class_2561.method_43471("narration.component_list.usage"));
                    }
                }

                // The chosen child narrates into a nested output so its parts stay grouped.
                narratableSearchResult.field_33825.method_37020(narrationElementOutput.method_37031());
            }
        }

        @Override
        @Nullable
        public class_8016 method_48205(class_8023 event) {
            // Both the widget superclass and the parent-element interface supply this; Java
            // prefers the class method, so the override routes keyboard navigation through the
            // children instead.
            return class_4069.super.method_48205(event);
        }
    }
}
