/*
 * Lists the entities whose TARDIS permissions a security manager block can edit, built from the
 * server's OpenSecurityScreenS2C data, and opens SecurityManagerPermissionScreen for the chosen
 * entry. The holders map, from entity UUID to held permissions, is the client's copy of that data.
 * It is seeded from the packet, extended in method_25426 with nearby entities that could hold at
 * least one valid permission, and changed only by onChange. addPermission and removePermission
 * just send requests to the server. The EntityPreview types turn a UUID into a loaded living
 * entity, a cached player profile or an unknown placeholder, which supply both the name and the
 * drawn figure.
 */
package net.valvilor.acuatardisgadgets.client.gui;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.client.gui.widget.SortedSelectionList;
import net.valvilor.acuatardisgadgets.mixin.common.ClientLevelAccessor;
import net.valvilor.acuatardisgadgets.mixin.common.SkullBlockEntityAccessor;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.network.payload.security_manager.ChangePermission;
import net.valvilor.acuatardisgadgets.network.payload.security_manager.CloseSecurityScreenC2S;
import net.valvilor.acuatardisgadgets.network.payload.security_manager.OpenSecurityScreenS2C;
import net.valvilor.acuatardisgadgets.tardis.TARDISPermission;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_6880;
import net.minecraft.class_745;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;

public class SecurityManagerScreen extends class_437 implements AcceptsPermissionChanges {
    private final class_2338 pos;
    /**
     * Permissions the TARDIS offers, as sent in the packet; the permission screen filters these
     * for each entity.
     */
    private final Collection<class_6880<TARDISPermission>> allValidPermissions;
    /**
     * Per-entity sets that onChange edits in place; an entity mapped to an empty set gets a row
     * but holds nothing.
     */
    private final Map<UUID, Set<class_6880<TARDISPermission>>> holders = new HashMap<>();


    public SecurityManagerScreen(OpenSecurityScreenS2C data) {
        super(GadgetBlocks.SECURITY_MANAGER.get().method_9518());
        this.pos = data.pos();
        this.allValidPermissions = data.validPermissions();

        for (UUID entity : data.permissions().keySet()) {
            // Copies each set into a HashSet, because onChange adds to and removes from these sets
            // in place.
            holders.put(entity, new HashSet<>(data.permissions().get(entity)));
        }
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.method_25420(guiGraphics);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    public  Collection<class_6880<TARDISPermission>> getAllPermissionsFor(UUID entity) {
        // Returns the live set, not a copy; an entity with no entry gets an empty immutable set.
        return holders.getOrDefault(entity, Set.of());
    }

    public Collection<class_6880<TARDISPermission>> getAllPermissionsValidForTARDIS() {
        return allValidPermissions;
    }

    public void addPermission(UUID entity, class_6880<TARDISPermission> permission) {
        // Only requests the change; holders is updated when the matching ChangePermission comes
        // back through onChange.
        AcuaGadgetsNetwork.sendToServer(new ChangePermission(entity, permission, ChangePermission.Mode.ADD));
    }

    public void removePermission(UUID entity, class_6880<TARDISPermission> permission) {
        AcuaGadgetsNetwork.sendToServer(new ChangePermission(entity, permission, ChangePermission.Mode.REMOVE));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // A key matching this bound mapping closes through method_25419, so the close packet is
        // sent as well.
        if (this.field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) {
            this.method_25419();
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Tells the server the screen is gone, so the block is free for another player.
     */
    @Override
    public void method_25419() {
        AcuaGadgetsNetwork.sendToServer(CloseSecurityScreenC2S.getInstance());
        super.method_25419();
    }

    private EntityList list;

    @Override
    protected void method_25426() {
        super.method_25426();


        // Scans the entities around the local player's box grown by 20, so entities that hold
        // nothing yet can still be offered.
        for (class_1297 entity : field_22787.field_1687.method_8335(null, field_22787.field_1724.method_5829().method_1014(20))) {
            // Existing sets are never overwritten, so running this again keeps the permissions
            // already held.
            if (holders.containsKey(entity.method_5667())) continue;

            for (class_6880<TARDISPermission> permission : allValidPermissions) {
                // One valid permission is enough to list the entity with an empty set; the break
                // stops the search after the first.
                if (permission.comp_349().validForEntity(entity)) {
                    holders.put(entity.method_5667(), new HashSet<>());
                    break;
                }
            }
        }

        // A 160 by 160 list centred on the screen, with 40-high rows so each row fits a preview
        // figure.
        this.list = this.method_37063(new EntityList(this.field_22787, this.field_22789 / 2 - 80, this.field_22790 / 2 - 80, 160, 160, 40, this));

        // Every key in holders gets a row, whether it came from the packet or from the scan; a new
        // list is built on each call.
        for (UUID holder : holders.keySet()) {
            list.addEntity(holder);
        }
    }

    @Override
    public void onChange(ChangePermission permission) {
        switch (permission.mode()) {
            // ADD creates the entity's set on first use, so an entity that held nothing before
            // gets a set.
            case ADD -> holders.computeIfAbsent(permission.entity(), k -> new HashSet<>()).add(permission.permission());
            // REMOVE on an entity with no entry does nothing; returning null once the set is empty
            // drops the entity from holders, so it is listed again only if the nearby scan finds
            // it.
            case REMOVE -> holders.computeIfPresent(permission.entity(), (e, set) -> {
               set.remove(permission.permission());

               if (set.isEmpty()) return null;
               return set;
            });
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    public interface EntityPreview {
        /**
         * The checks run in order: a loaded class_1309 wins, then a cached game profile, then the
         * shared Unknown placeholder. A loaded entity that is not a class_1309 falls through to
         * the profile lookup.
         */
        static EntityPreview create(UUID uuid) {
            class_310 mc = class_310.method_1551();

            class_1297 entity = ((ClientLevelAccessor)mc.field_1687)
                    .getEntityStorage().method_31866().method_31808(uuid);
            Optional<GameProfile> profile = SkullBlockEntityAccessor.getProfileCache().method_14512(uuid);

            if (entity instanceof class_1309 living) return new ExistingEntity(living);
            if (profile.isPresent()) return new OtherPlayer(profile.get());
            return Unknown.getInstance();
        }

        void render(class_332 guiGraphics, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick);

        class_2561 getName();

        int getWidth();
    }

    public record ExistingEntity(class_1309 entity) implements EntityPreview {
        /**
         * Fixed rotation used for every drawn figure; OtherPlayer uses it too.
         */
        private static final Quaternionf POSE = new Quaternionf().rotateX(0.31415927F).rotateY(2.8274336F).rotateZ(3.1415927F);

        @Override
        public void render(class_332 guiGraphics, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
            // The entity's current and previous rotations are saved and set to zero so that only
            // POSE orients the drawing, then restored afterwards, since this is the same entity
            // object that lives in the level.
            float yaw = entity.method_36454();
            float yaw0 = entity.field_5982;
            float pitch = entity.method_36455();
            float pitch0 = entity.field_6004;
            float bodyRot = entity.field_6283;
            float bodyRot0 = entity.field_6220;
            float headRot = entity.field_6241;
            float headRot0 = entity.field_6259;
            entity.method_36456(0.0F);
            entity.field_5982 = 0.0F;
            entity.method_36457(0.0F);
            entity.field_6004 = 0.0F;
            entity.field_6241 = 0.0F;
            entity.field_6259 = 0.0F;
            entity.field_6283 = 0.0F;
            entity.field_6220 = 0.0F;
            // For a 40-high row and an entity 0.6 wide and 1.8 tall: x = left + 12, y = top + 36,
            // and scale = round(33 / 1.8) = 18. The 20 * width offset is half of getWidth, which
            // centres the figure in the space to the left of the name.
            class_490.method_48472(guiGraphics, Math.round(left + 20 * entity.method_17681()), top + height - 4, Math.round((height - 7) / entity.method_17682()), POSE, null, entity);
            entity.method_36456(yaw);
            entity.field_5982 = yaw0;
            entity.method_36457(pitch);
            entity.field_6004 = pitch0;
            entity.field_6241 = headRot;
            entity.field_6259 = headRot0;
            entity.field_6283 = bodyRot;
            entity.field_6220 = bodyRot0;
        }

        @Override
        public class_2561 getName() {
            return entity.method_5476();
        }

        @Override
        public int getWidth() {
            // Horizontal space the figure takes beside the name: 24 for an entity 0.6 wide.
            return Math.round(40 * entity.method_17681());
        }
    }

    public static class OtherPlayer implements EntityPreview {
        private final GameProfile profile;
        private class_1309 cachedPlayer;

        public OtherPlayer(GameProfile profile) {
            this.profile = profile;
            // A client-side player entity is made from the profile once and reused by every later
            // call.
            this.cachedPlayer = new class_745(class_310.method_1551().field_1687, profile);
        }

        @Override
        public void render(class_332 guiGraphics, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
            // Skips drawing when either dimension is zero, since the height divides the scale and
            // the width sets the offset.
            if (cachedPlayer.method_17682() == 0 || cachedPlayer.method_17681() == 0) return;
            class_490.method_48472(guiGraphics, Math.round(left + 20 * cachedPlayer.method_17681()), top + height - 4, Math.round((height - 7) / cachedPlayer.method_17682()), ExistingEntity.POSE, null, cachedPlayer);
        }

        @Override
        public class_2561 getName() {
            return cachedPlayer.method_5476();
        }

        @Override
        public int getWidth() {
            return Math.round(40 * cachedPlayer.method_17681());
        }
    }

    public static class Unknown implements EntityPreview {
        private static final Unknown INSTANCE = new Unknown();
        private Unknown() {}

        public static Unknown getInstance() {
            return INSTANCE;
        }

        @Override
        public void render(class_332 guiGraphics, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
        }

        @Override
        public class_2561 getName() {
            // Literal placeholder name, so all Unknown entries share the same sort text.
            return class_2561.method_43470("???");
        }

        @Override
        public int getWidth() {
            // A width of zero puts the name 5 past the row's left edge.
            return 0;
        }
    }

    public static class EntityList extends SortedSelectionList<EntityEntry> {
        private final SecurityManagerScreen screen;

        public EntityList(class_310 minecraft, int x, int y, int width, int height, int itemHeight, SecurityManagerScreen screen) {
            super(minecraft, width, height, y, y + height, itemHeight);
            this.screen = screen;
            // The super constructor takes no x, so the span from x to x + width is written here.
            this.field_19088 = x;
            this.field_19087 = x + width;
            this.method_31322(false);
            this.method_31323(false);
        }

        public void addEntity(UUID uuid) {
            super.method_25321(new EntityEntry(uuid, screen));
        }

        @Override
        public int method_25322() {
            // For the 160-wide list this gives 128.
            return field_22742 - 32; // Leave room for the scroll bar
        }

        @Override
        protected int method_25329() {
            // That is x + 152 for the 160-wide list.
            return field_19088 + field_22742 - 8; // Scroll bar at the right edge of the panel
        }
    }

    public static class EntityEntry extends class_4280.class_4281<EntityEntry> implements Comparable<EntityEntry> {
        private final UUID uuid;
        private final EntityPreview preview;
        private final SecurityManagerScreen screen;

        public EntityEntry(UUID uuid, SecurityManagerScreen screen) {
            this.uuid = uuid;
            // Resolved once per entry; rebuilding the list rebuilds the previews too, and an
            // OtherPlayer preview then makes a new player entity.
            this.preview = EntityPreview.create(uuid);
            this.screen = screen;
        }


        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Opens the permission screen only for button 0 while method_25370() is true; any
            // click is consumed either way.
            if (this.method_25370() && button == 0) {
                this.screen.field_22787.method_1507(new SecurityManagerPermissionScreen(this.screen, uuid));
            }

            return true;
        }

        @Override
        public boolean method_25404(int keyCode, int scanCode, int modifiers) {
            // GLFW codes 32 (space) and 257 (enter) open the permission screen for this entity.
            if (this.method_25370() && (keyCode == 32 || keyCode == 257)) {
                this.screen.field_22787.method_1507(new SecurityManagerPermissionScreen(this.screen, uuid));
                return true;
            } else {
                return super.method_25404(keyCode, scanCode, modifiers);
            }
        }

        @Override
        public @NotNull class_2561 method_37006() {
            return preview.getName();
        }

        @Override
        public void method_25343(class_332 guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
            class_327 font = this.screen.field_22793;
            class_2561 displayName = preview.getName();
            // The name starts 5 past the figure's width; for an entity 0.6 wide that is left + 29.
            int x = left + preview.getWidth() + 5;
            // For a 40-high row and a 9-high font, the text starts at top + 16.
            guiGraphics.method_51439(font, displayName, x, top + height / 2 - font.field_2000 / 2, 0xFFFFFF, false);
            preview.render(guiGraphics, top, left, width, height, mouseX, mouseY, hovering, partialTick);
        }

        @Override
        public int compareTo(@NotNull EntityEntry other) {
            // Sorts case-insensitively by the shown name; entities with equal names, such as
            // several Unknown ones, compare as 0.
            return this.preview.getName().getString().compareToIgnoreCase(other.preview.getName().getString());
        }
    }
}
