/*
 * Client screen for the telepathic circuit handler: a scan button and a select button send button
 * ids to the handler, and a scrolling TargetList shows scanned targets and error lines pushed in
 * through updateCurrentTargets and addErrors. The handler's scan toggle callback relabels the scan
 * button. The handler's selected target index is mirrored into the list, so the select button is
 * active only while a ValidEntry is chosen. The list is rebuilt on every init, so a resize carries
 * its entries across, and while the handler reports a search a scanning label is drawn under the
 * list.
 */
package net.valvilor.acuatardisgadgets.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.screen.TelepathicCircuitScreenHandler;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.DimensionHelper;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_465;
import net.minecraft.class_5250;
import net.minecraft.class_5489;
import net.minecraft.class_8030;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TelepathicCircuitScreen extends class_465<TelepathicCircuitScreenHandler> {

    private static final class_2960 TEXTURE = AcuaTARDISGadgets.getID("textures/gui/container/telepathic_circuit.png");
    private TargetList list;
    private class_4185 scanButton;
    private class_4185 selectButton;

    public static final String SCAN_TK = AcuaTARDISGadgets.getID("scan").method_42093("gui");
    public static final String SELECT_TK = AcuaTARDISGadgets.getID("select").method_42093("gui");
    public static final String SCANNING_TK = AcuaTARDISGadgets.getID("scanning").method_42093("gui");
    public static final String NARRATE_POS_TK = AcuaTARDISGadgets.getID("pos.narration").method_42093("gui");
    public static final String ERROR_TK = AcuaTARDISGadgets.getID("error").method_42093("gui");

    public TelepathicCircuitScreen(TelepathicCircuitScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // Sets the 230 by 219 frame drawn by method_2389; the inventory label y becomes 219 - 94 =
        // 125.
        this.field_2792 = 230;
        this.field_2779 = 219;
        this.field_25270 = field_2779 - 94;
        // Registered here because the handler may toggle scanning at any time; onSetScanning reads
        // scanButton, so the callback expects method_25426 to have run first.
        this.field_2797.setScanToggleCallback(this::onSetScanning);
    }

    private void onSetScanning(boolean isScanning) {
        if (isScanning) {
            scanButton.method_25355(class_2561.method_43471("gui.cancel"));
        } else {
            scanButton.method_25355(class_2561.method_43471(SCAN_TK));
        }
    }

    /**
     * The one button both starts and cancels: the handler's isSearching decides which id is sent,
     * and onSetScanning keeps the label in step.
     */
    private void scan() {
        if (this.field_2797.isSearching()) {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, TelepathicCircuitScreenHandler.CANCEL_BUTTON);
        } else {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, TelepathicCircuitScreenHandler.SCAN_BUTTON);
        }
    }

    private void select() {
        this.field_22787.field_1761.method_2900(this.field_2797.field_7763, TelepathicCircuitScreenHandler.SELECT_BUTTON);
    }

    public void addErrors(List<class_2561> errors) {
        this.list.addErrors(errors);
    }

    /**
     * Valid entries are cleared first so that repeated scans replace targets while error entries
     * already in the list stay.
     */
    public void updateCurrentTargets(List<NamedTARDISTarget> targets) {
        this.list.clearPrevious();
        this.list.updateCurrentTargets(targets, this.field_2797.getSelectedTarget());
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Buttons are placed relative to the frame's left and top edges: on a 480 by 270 screen,
        // 480/2 - 230/2 + 10 = 135 and 270/2 - 219/2 + 50 = 135 - 109 + 50 = 76, so scan sits at
        // (135, 76) and select 30 pixels lower.
        this.scanButton = this.method_37063(new class_4185.class_7840(class_2561.method_43471(SCAN_TK), button -> scan())
                .method_46434(this.field_22789 / 2 - this.field_2792 / 2 + 10, this.field_22790 / 2 - this.field_2779 / 2 + 50, 40, 15)
                .method_46431());
        // A scan still running when the widgets are rebuilt keeps its cancel label.
        onSetScanning(this.field_2797.isSearching());
        this.selectButton = this.method_37063(new class_4185.class_7840(class_2561.method_43471(SELECT_TK), button -> select())
                .method_46434(this.field_22789 / 2 - this.field_2792 / 2 + 10, this.field_22790 / 2 - this.field_2779 / 2 + 80, 40, 15)
                .method_46431());
        // The list is 160 by 77 with 34-pixel rows; on a 480 by 270 screen its corner is (185, 135
        // - 109 + 19 = 45).
        this.list = this.method_37063(new TargetList(this.field_22787, this.field_22789 / 2 - 55, this.field_22790 / 2 - this.field_2779 / 2 + 19, 160, 77, 34, this));
    }

    @Override
    public void method_25410(class_310 minecraftClient, int width, int height) {
        // Entries are copied before super runs, because super re-runs method_25426, which replaces
        // this.list with an empty TargetList; afterwards this.list is the new one and receives the
        // copy.
        List<AbstractEntry> prevEntries = new ArrayList<>(this.list.method_25396());
        super.method_25410(minecraftClient, width, height);
        this.list.copyFrom(prevEntries, this.field_2797.getSelectedTarget());
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // When super does not consume the scroll, it is offered to the child under the mouse, and
        // true is returned only if that child handles it.
        if (!super.method_25401(mouseX, mouseY, amount)) {
            return this.method_19355(mouseX, mouseY).filter(element -> element.method_25401(mouseX, mouseY, amount)).isPresent();
        }
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // A left-button drag goes first to the focused element while dragging, so a drag that
        // starts in the list keeps reaching it even after the mouse leaves it.
        if (this.method_25399() != null && this.method_25397() && button == 0 && this.method_25399().method_25403(mouseX, mouseY, button, deltaX, deltaY)) {
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    protected void method_2389(class_332 context, float deltaTicks, int mouseX, int mouseY) {
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        // Copies the 230 by 219 region at the top left of a 256 by 256 texture, centred: on a
        // 480-wide screen x = (480 - 230) / 2 = 125.
        context.method_25290(TEXTURE, x, y, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        this.method_2380(context, mouseX, mouseY);
        if (this.field_2797.isSearching()) {
            class_8030 rectangle = this.list.method_48202();
            class_5250 text = class_2561.method_43471(SCANNING_TK);
            // Centres the label under the list: with the list at x 185, width 160 and a text width
            // of 40, x = 185 + 80 - 20 = 245, and y is 10 below the list's bottom edge.
            context.method_27535(this.field_22787.field_1772, text, rectangle.method_49620() + rectangle.comp_1196() / 2 - this.field_22787.field_1772.method_27525(text) / 2,
                    rectangle.method_49618() + rectangle.comp_1197() + 10, 0);

        }
    }

    public static class TargetList extends class_4280<AbstractEntry> {

        private final TelepathicCircuitScreen screen;

        public TargetList(class_310 minecraftClient, int x, int y, int width, int height, int itemHeight, TelepathicCircuitScreen screen) {
            // Passes top y and bottom y + height to super, then sets the left and right edges from
            // x, since the super call takes no x.
            super(minecraftClient, width, height, y, y + height, itemHeight);
            this.field_19088 = x;
            this.field_19087 = x + width;
            this.method_31322(false);
            this.method_31323(false);
            this.screen = screen;
        }

        private void setSelected(int selectedServerside) {
            // -1 means no target is selected, so select is disabled; otherwise only a ValidEntry
            // whose index matches is selected, and if none matches nothing changes.
            if (selectedServerside == -1) {
                this.screen.selectButton.field_22763 = false;
            } else {
                // Mirror the server-side selection
                this.method_25396().stream().filter(e -> e instanceof ValidEntry v && v.index == selectedServerside).findFirst().ifPresent(this::method_25313);
            }
        }

        /**
         * Re-adds entries in their old order, errors included, then reapplies the handler's
         * selection, because selection does not carry over to the new list.
         */
        public void copyFrom(List<? extends AbstractEntry> prevList, int selectedServerside) {
            for (AbstractEntry entry : prevList) {
                this.method_25321(entry);
            }
            this.setSelected(selectedServerside);
        }

        public void addErrors(List<class_2561> errors) {
            // Each error becomes its own ErrorEntry, added through method_44399.
            errors.forEach(e -> this.method_44399(new ErrorEntry(this.screen, e)));
        }

        public void updateCurrentTargets(List<NamedTARDISTarget> targets, int selectedServerside) {
            for (int i = 0; i < targets.size(); i++) {
                // The position i in the handler's list becomes the entry's index, which later
                // forms its select id.
                this.method_25321(new ValidEntry(this.screen, i, targets.get(i)));
            }
            this.setSelected(selectedServerside);
        }

        public void clearPrevious() {
            this.method_25396().removeIf(e -> e instanceof ValidEntry);
        }

        @Override
        public void method_25313(@Nullable AbstractEntry entry) {
            super.method_25313(entry);
            // Any selection change re-derives the select button: a ValidEntry enables it, while an
            // ErrorEntry or null disables it.
            this.screen.selectButton.field_22763 = entry instanceof ValidEntry;
        }

        public int method_25322() {
            // Rows are 32 narrower than the list: 160 gives 128.
            return this.field_22742 - 32;
        }

        protected int method_25329() {
            // Puts the scrollbar 8 pixels inside the right edge: left 185 with width 160 gives
            // 337.
            return this.field_19088 + this.field_22742 - 8;
        }

        @Nullable
        public class_364 method_25399() {
            // This list's method_25399 returns the superclass's method_25336 result, which the
            // screen's drag routing reads.
            return super.method_25336();
        }
    }

    public static abstract class AbstractEntry extends class_4280.class_4281<AbstractEntry> {

        protected final TelepathicCircuitScreen screen;

        public AbstractEntry(TelepathicCircuitScreen screen) {
            this.screen = screen;
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Every click is claimed, so clicking any entry, an error line included, lets the list
            // select it.
            return true;
        }
    }

    public static class ValidEntry extends AbstractEntry {

        private final NamedTARDISTarget target;
        private final int index;
        private static final int MAX_NUMBER_LENGTH = 5;

        public ValidEntry(TelepathicCircuitScreen screen, int index, NamedTARDISTarget target) {
            super(screen);
            this.target = target;
            this.index = index;
        }

        @Override
        public void method_25365(boolean focused) {
            super.method_25365(focused);
            if (focused) {
                // Focusing a target tells the handler which one it is: index 2 sends SELECT_START
                // + 2.
                this.screen.field_22787.field_1761.method_2900(this.screen.field_2797.field_7763, TelepathicCircuitScreenHandler.SELECT_START + this.index);
            }
        }

        private class_2561 getDimName() {
            return DimensionHelper.getDimensionName(target.target().dim());
        }

        private class_2561 getPos() {
            return target.target().getPositionText(MAX_NUMBER_LENGTH);
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickProgress) {
            // Draws three lines one font height plus 2 apart; with a 9-pixel font they sit at y, y
            // + 11 and y + 22, inside the 34-pixel row.
            context.method_51439(this.screen.field_22793, this.target.name(), x, y, -1, false);
            context.method_51439(this.screen.field_22793, getDimName(), x, y + this.screen.field_22793.field_2000 + 2, -1, false);
            context.method_51439(this.screen.field_22793, getPos(), x, y + (this.screen.field_22793.field_2000 * 2) + 4, -1, false);
        }

        @Override
        public class_2561 method_37006() {
            // Narrates the name, dimension and each coordinate, each coordinate taken with
            // MAX_NUMBER_LENGTH of 5.
            return class_2561.method_43469(NARRATE_POS_TK, this.target.name(), getDimName(), this.target.target().getX(MAX_NUMBER_LENGTH), this.target.target().getY(MAX_NUMBER_LENGTH),
                    this.target.target().getZ(MAX_NUMBER_LENGTH));
        }
    }

    public static class ErrorEntry extends AbstractEntry {

        private final class_2561 error;

        public ErrorEntry(TelepathicCircuitScreen screen, class_2561 error) {
            super(screen);
            this.error = error;
        }

        @Override
        public void method_25365(boolean focused) {
            super.method_25365(focused);
            if (focused) {
                // An error line can be focused but never chosen, so select is turned off.
                this.screen.selectButton.field_22763 = false;
            }
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickProgress) {
            int errorWidth = this.screen.field_22793.method_27525(this.error);
            int maxLineWidth;
            class_5489 label;
            // Compares the text's width to two row widths: with 128-pixel rows an error 300 wide
            // exceeds 256 and takes the first branch, while one 200 wide takes the second.
            if (errorWidth > entryWidth * 2) {
                maxLineWidth = entryWidth;
                label = class_5489.method_30890(this.screen.field_22793,
                        this.method_37006(),
                        maxLineWidth
                );
            } else {
                // Short errors start on their own line below the prefix
                maxLineWidth = entryWidth;
                label = class_5489.method_30890(this.screen.field_22793,
                        class_2561.method_43469(ERROR_TK, class_2561.method_43470("\n").method_10852(this.error)),
                        maxLineWidth
                );
            }
            // Lines are spaced one font height plus 2 apart, matching ValidEntry.
            label.method_30893(context, x, y, this.screen.field_22793.field_2000 + 2, -1);
        }

        @Override
        public @NotNull class_2561 method_37006() {
            return class_2561.method_43469(ERROR_TK, this.error);
        }
    }
}
