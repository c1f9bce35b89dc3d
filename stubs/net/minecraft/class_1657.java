// Stand-in for Minecraft PlayerEntity: game profile, inventory, open screen handler, last death position, item giving/dropping.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import dev.architectury.event.events.common.PlayerEvent;
import java.util.Optional;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    public class_1703 field_7512;
    private Optional<class_4208> lastDeathPos = Optional.empty();

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        uuid = profile.getId();
        method_23327(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        method_36456(yaw);
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    // Equipment lives in the inventory: the selected hotbar slot, armor in 36-39 (feet to head), the offhand in 40.
    private int slotIndex(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.field_7545 : slot == class_1304.field_6171 ? 40 : 34 + slot.ordinal();
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slotIndex(slot));
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(slotIndex(slot), stack);
    }

    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    /**
     * Leaves no handler open, where Minecraft falls back to the player's own inventory handler.
     */
    public void method_7346() {
        if (field_7512 != null) field_7512.method_7595(this);
        field_7512 = null;
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    public boolean method_7337() {
        return false;
    }

    public Optional<class_4208> method_43122() {
        return lastDeathPos;
    }

    public void method_43121(Optional<class_4208> pos) {
        lastDeathPos = pos;
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    /**
     * Spawns the item still, with no thrower or pickup delay, and ignores retainOwnership, all of
     * which Minecraft sets.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_243 p = method_19538();
        class_1542 item = new class_1542(method_37908(), p.field_1352, p.field_1351 + 1.5, p.field_1350, stack);
        method_37908().method_8649(item);
        return item;
    }

    // Attacking an entity: the attack event hears of it (this world has no damage).
    public void method_7324(class_1297 target) {
        PlayerEvent.ATTACK_ENTITY.invoker().attack(this, method_37908(), target, class_1268.field_5808, null);
    }
}
