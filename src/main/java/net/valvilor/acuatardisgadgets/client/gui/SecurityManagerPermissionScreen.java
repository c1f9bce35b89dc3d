/*
 * Edits the TARDIS permissions of one entity chosen on the parent SecurityManagerScreen, using two
 * lists side by side: on the left, permissions the entity may hold but lacks, and on the right,
 * those it holds. Clicking an entry, or pressing space or enter on it, only asks the parent to
 * send an ADD or REMOVE request to the server. Entries move between the lists later, when onChange
 * receives the matching ChangePermission. The parent's holders map is the shared state:
 * method_25426 fills the lists from it, and onChange updates it before this screen reacts.
 */
package net.valvilor.acuatardisgadgets.client.gui;

import java.util.UUID;
import java.util.function.Consumer;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.client.gui.widget.SortedSelectionList;
import net.valvilor.acuatardisgadgets.network.payload.security_manager.ChangePermission;
import net.valvilor.acuatardisgadgets.registry.TARDISPermissionRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_370;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_6880;

import org.jetbrains.annotations.NotNull;

public class SecurityManagerPermissionScreen extends class_437 implements AcceptsPermissionChanges {
    /**
     * Owner of the shared permission state; every change request and every incoming change also
     * passes through it, and leaving this screen switches back to it.
     */
    private final SecurityManagerScreen parent;
    private final UUID uuid;
    /**
     * Built once per screen; it gives the title and the figure drawn in the gap between the two
     * lists.
     */
    private final SecurityManagerScreen.EntityPreview preview;

    /**
     * Translation keys for the toast shown when the local player tries to take MODIFY_SECURITY
     * away from themself.
     */
    public static final String ACTION_DENIED_TK = AcuaTARDISGadgets.getID("security_manager_permissions").method_48747("toast", "action_denied");

    public static final String CANNOT_REMOVE_PERMISSION_FROM_SELF_TK = AcuaTARDISGadgets.getID("security_manager_permissions").method_48747("toast", "remove_from_self");

    public SecurityManagerPermissionScreen(SecurityManagerScreen parent, UUID uuid) {
        // Resolves the preview before calling the private constructor, so its name can be passed
        // to super as the title.
        this(parent, uuid, SecurityManagerScreen.EntityPreview.create(uuid));
    }

    private SecurityManagerPermissionScreen(SecurityManagerScreen parent, UUID uuid, SecurityManagerScreen.EntityPreview preview) {
        super(preview.getName());
        this.parent = parent;
        this.uuid = uuid;
        this.preview = preview;
    }


    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.method_25420(guiGraphics);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        // Top comes from the height and left from the width, which centres the 30x60 preview.
        preview.render(guiGraphics, this.field_22790 / 2  - 30, this.field_22789 / 2 - 15, 30, 60, mouseX, mouseY, false, partialTick);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // A key matching this bound mapping leaves through method_25419, which returns to the
        // parent rather than closing both screens; the event is consumed.
        if (this.field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) {
            this.method_25419();
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private PermissionList available;
    private PermissionList currentlyActive;

    /**
     * Ticks left before another self-removal toast may appear; method_25393 counts it down, and
     * each toast sets it back to 100, so repeated clicks show at most one toast per 100 ticks.
     */
    private int removeMessageDelay = 0;

    @Override
    protected void method_25426() {
        super.method_25426();

        final int listWidth = 200;
        final int listHeight = 150;
        final int margin = 40;
        final int itemHeight = 15;

        // With a screen 640 wide, the left list spans 100 to 300 and the right list spans 340 to
        // 540, leaving a 40-wide gap where the 30-wide preview is drawn at 305 to 335; both lists
        // reach 75 above and 75 below the vertical middle.
        this.available = this.method_37063(new PermissionList(this.field_22787, this.field_22789 / 2 - listWidth - margin / 2, this.field_22790 / 2 - listHeight / 2, listWidth, listHeight, itemHeight, this, this::addPermission));

        // The left list starts with every permission that passes validForEntity for this entity;
        // the held ones are moved out of it below.
        parent.getAllPermissionsValidForTARDIS().forEach(permission -> {
            if (permission.comp_349().validForEntity(field_22787.field_1687, uuid)) this.available.addPermission(permission);
        });

        this.currentlyActive = this.method_37063(new PermissionList(this.field_22787, this.field_22789 / 2 + margin / 2, this.field_22790 / 2 - listHeight / 2, listWidth, listHeight, itemHeight, this, this::removePermission));

        // Must run after both lists exist: moveToActive takes each held permission out of the
        // available list, which does nothing if it was never there, and adds it to the active
        // list.
        for (class_6880<TARDISPermission> perm : parent.getAllPermissionsFor(uuid)) {
            this.moveToActive(perm);
        }
    }

    /**
     * Sends an ADD request only; the lists stay as they are until the server's reply reaches
     * onChange.
     */
    public void addPermission(class_6880<TARDISPermission> holder) {
        parent.addPermission(uuid, holder);
    }

    public void removePermission(class_6880<TARDISPermission> holder) {
        // The local player may not remove MODIFY_SECURITY from their own UUID; the click is
        // dropped and no request is sent.
        if (uuid.equals(field_22787.field_1724.method_5667()) && TARDISPermissionRegistry.isSame(TARDISPermissionRegistry.MODIFY_SECURITY, holder)) {
            // The toast appears only when the countdown has reached zero, which re-arms it at 100
            // ticks.
            if (removeMessageDelay <= 0) {
                this.field_22787.method_1566()
                        .method_1999(class_370.method_29047(field_22787, class_370.class_371.field_36445, class_2561.method_43471(ACTION_DENIED_TK), class_2561.method_43471(CANNOT_REMOVE_PERMISSION_FROM_SELF_TK)));
                removeMessageDelay = 100;
            }

            return;
        }

        parent.removePermission(uuid, holder);
    }

    @Override
    public void method_25393() {
        super.method_25393();

        // Counts down once per tick and stops at zero.
        if (removeMessageDelay > 0) removeMessageDelay--;
    }

    /**
     * Moves a permission into the held list; the add to the right list happens even when nothing
     * was removed from the left one.
     */
    private void moveToActive(class_6880<TARDISPermission> holder) {
        this.available.removePermission(holder);
        this.currentlyActive.addPermission(holder);
    }

    private void moveToAvailable(class_6880<TARDISPermission> holder) {
        this.available.addPermission(holder);
        this.currentlyActive.removePermission(holder);
    }

    @Override
    public void onChange(ChangePermission permission) {
        // Forwarded first so that the parent's holders map stays current for changes about any
        // entity, including ones not shown on this screen.
        this.parent.onChange(permission);

        // Only changes about the entity on display move entries between the two lists.
        if (!permission.entity().equals(uuid)) return;

        switch (permission.mode()) {
            case ADD -> moveToActive(permission.permission());
            case REMOVE -> moveToAvailable(permission.permission());
        }
    }

    @Override
    public void method_25419() {
        // Switches straight to the parent instead of calling the parent's method_25419, so no
        // CloseSecurityScreenC2S is sent when leaving this screen.
        this.field_22787.method_1507(this.parent);
    }

    /**
     * Scrollable list used for both sides; the onMove callback given at construction decides what
     * activating an entry does (addPermission for the left list, removePermission for the right).
     */
    public static class PermissionList extends SortedSelectionList<PermissionEntry> {
        private final SecurityManagerPermissionScreen screen;
        private final Consumer<class_6880<TARDISPermission>> onMove;

        public PermissionList(class_310 minecraft, int x, int y, int width, int height, int itemHeight, SecurityManagerPermissionScreen screen, Consumer<class_6880<TARDISPermission>> onMove) {
            // The super constructor takes no x, so the horizontal span from x to x + width is
            // written to the fields right after.
            super(minecraft, width, height, y, y + height, itemHeight);
            this.screen = screen;
            this.field_19088 = x;
            this.field_19087 = x + width;
            this.method_31322(false);
            this.method_31323(false);
            this.onMove = onMove;
        }

        /**
         * Wraps the holder in a new entry that shares this list's onMove; it does not check
         * whether an entry for that holder is already present.
         */
        public void addPermission(class_6880<TARDISPermission> permission) {
            super.method_25321(new PermissionEntry(permission, screen, onMove));
        }

        public void removePermission(class_6880<TARDISPermission> permission) {
            // Matches with ==, so only an entry holding the very same holder instance is found,
            // and only the first such entry is removed.
            for (PermissionEntry entry : this.method_25396()) {
                if (entry.permission == permission) {
                    this.method_25330(entry);
                    break;
                }
            }
        }

        @Override
        public int method_25322() {
            // For the 200-wide lists here this gives 168.
            return field_22742 - 32; // Leave room for the scroll bar
        }

        @Override
        protected int method_25329() {
            // That is x + 192 for a 200-wide list.
            return field_19088 + field_22742 - 8; // Scroll bar at the right edge of the panel
        }
    }

    public static class PermissionEntry extends class_4280.class_4281<PermissionEntry> implements Comparable<PermissionEntry> {
        private final class_6880<TARDISPermission> permission;
        private final SecurityManagerPermissionScreen screen;
        private final class_2561 displayName;
        private final Consumer<class_6880<TARDISPermission>> onMove;

        public PermissionEntry(class_6880<TARDISPermission> permission, SecurityManagerPermissionScreen screen, Consumer<class_6880<TARDISPermission>> onMove) {
            this.permission = permission;
            this.screen = screen;
            // A holder with a registry key shows the text from TARDISPermissionRegistry.getTK,
            // with the key's location string as the fallback; a holder without a key shows
            // missingno. The text is computed once, so compareTo and rendering use the same
            // string.
            this.displayName = permission.method_40230().map(key -> class_2561.method_48321(TARDISPermissionRegistry.getTK(key), key.method_29177().toString())).orElse(class_2561.method_43470("missingno"));
            this.onMove = onMove;
        }


        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Any mouse button moves the permission, and the click is always consumed.
            onMove.accept(permission);
            return true;
        }

        @Override
        public boolean method_25404(int keyCode, int scanCode, int modifiers) {
            // GLFW codes 32 (space) and 257 (enter) act like a click, but only while
            // method_25370() is true.
            if (this.method_25370() && (keyCode == 32 || keyCode == 257)) {
                onMove.accept(permission);
                return true;
            } else {
                return super.method_25404(keyCode, scanCode, modifiers);
            }
        }

        @Override
        public @NotNull class_2561 method_37006() {
            return displayName;
        }

        @Override
        public void method_25343(class_332 guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
            class_327 font = screen.field_22793;
            // Centres the text vertically in the row: with 15-high rows and a 9-high font, the
            // text starts at top + 3.
            guiGraphics.method_51439(font, displayName, left + 2, top + height / 2 - font.field_2000 / 2, 0xFFFFFF, false);
        }

        @Override
        public int compareTo(@NotNull PermissionEntry other) {
            // Orders entries case-insensitively by the displayed text, so the resolved names, not
            // the registry ids, decide the order.
            return this.displayName.getString().compareToIgnoreCase(other.displayName.getString());
        }
    }
}
