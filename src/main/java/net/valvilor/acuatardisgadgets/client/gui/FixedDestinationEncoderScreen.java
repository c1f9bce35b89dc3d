/*
 * Screen for the fixed destination encoder menu that adds, on top of the shared encoder screen, a
 * button asking the server to toggle the encode mode and a text field for the waypoint name. Each
 * edit to the name is sent to the server, while names pushed from the server are applied through
 * setNameFromServer without being echoed back; a menu listener relabels the toggle whenever the
 * server updates the encode mode value.
 */
package net.valvilor.acuatardisgadgets.client.gui;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.network.payload.destination_encoder.SetWaypointName;
import net.valvilor.acuatardisgadgets.screen.FixedDestinationEncoderMenu;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1712;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;

public class FixedDestinationEncoderScreen extends DestinationEncoderScreen<FixedDestinationEncoderMenu> {
    /**
     * Translation key built from the mod ID path waypoint_name with the gui prefix; it labels the
     * name field.
     */
    public static final String WAYPOINT_NAME_TK = AcuaTARDISGadgets.getID("waypoint_name").method_42093("gui");

    class_4185 encodeModeToggle;
    private class_342 nameField;

    public FixedDestinationEncoderScreen(FixedDestinationEncoderMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // init runs again on each resize; the menu listener below is added on the first run only.
        boolean firstInit = this.encodeModeToggle == null;
        // Placed from the screen centre and the background width; its label shows the menu's
        // current encode mode.
        this.encodeModeToggle = method_37063(new class_4185.class_7840(
                field_2797.getEncodeMode().message(),
                button -> toggleEncodeMode()
        )
        .method_46434(field_22789 / 2 + field_2792 / 2 - 50 - 24, field_22790 / 2 - 25 + 7, 50, 15)
        .method_46431());
        nameField = method_37063(new class_342(
                this.field_22787.field_1772,
                field_22789 / 2 - 20, field_22790 / 2 - 63, 90, this.field_22787.field_1772.field_2000 + 1,
                class_2561.method_43471(WAYPOINT_NAME_TK)
        ));
        nameField.method_1863(this::setName);
        // The listener reads the encodeModeToggle field each time, so after a resize it relabels
        // the newest button; registering it on every init would pile up listeners on the menu.
        if (firstInit) field_2797.method_7596(new class_1712() {
            @Override
            public void method_7635(class_1703 containerToSend, int dataSlotIndex, class_1799 stack) {}

            @Override
            public void method_7633(class_1703 containerMenu, int dataSlotIndex, int value) {
                // Data slot 2 holds the encode mode
                if (FixedDestinationEncoderMenu.ENCODE_MODE_INDEX == dataSlotIndex)
                    encodeModeToggle.method_25355(field_2797.getEncodeMode().message());
            }
        });
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 256 is the Escape key
        if (keyCode == 256) {
            this.field_22787.field_1724.method_7346();
        }
        // While the name field is active it swallows every key, so a letter bound to the inventory
        // never reaches the parent handler.
        if (nameField.method_25404(keyCode, scanCode, modifiers) || nameField.method_20315()) return true;
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicking outside the field removes its focus so keys go back to the screen.
        if (!nameField.method_25405(mouseX, mouseY))
            nameField.method_25365(false);

        return super.method_25402(mouseX, mouseY, button);
    }

    private boolean submitToServer = true;
    private void setName(String name)
    {
        if (this.submitToServer) {
            AcuaGadgetsNetwork.sendToServer(new SetWaypointName(name));
        }
    }

    public void setNameFromServer(String name)
    {
        // Setting the text fires the change listener, so sending is switched off around it to keep
        // a server update from being sent straight back.
        this.submitToServer = false;
        this.nameField.method_1852(name);
        this.submitToServer = true;
    }

    private void toggleEncodeMode() {
        // Button id 1 toggles the encode mode on the server
        field_22787.field_1761.method_2900(this.field_2797.field_7763, FixedDestinationEncoderMenu.TOGGLE_ENCODE_MODE_BUTTON);
    }

    @Override
    protected void drawMessage(class_2561 message, class_332 context, float delta, int mouseX, int mouseY) {
        // The message is wrapped to 90 pixels, just below the name field, in white.
        context.method_51440(field_22787.field_1772, message, field_22789 / 2 - 20, field_22790 / 2 - 50, 90, 0xffffff);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        method_25420(guiGraphics);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        // Tooltips come last so they draw over everything else.
        this.method_2380(guiGraphics, mouseX, mouseY);
    }
}
