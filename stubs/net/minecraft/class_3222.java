// Stand-in for Minecraft ServerPlayerEntity: a connected player on the server, with network handler, interaction manager, spawn point, screens and teleporting.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import dev.architectury.event.events.common.PlayerEvent;
import java.util.OptionalInt;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3225 field_13974 = new class_3225(this);
    public class_3244 field_13987 = new class_3244(this);
    private boolean disconnected;
    private int syncId;
    private class_2338 spawnPos;
    private class_5321<class_1937> spawnDim = class_1937.field_25179;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, world.method_43126(), 0, profile);
        field_13995 = server;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_7512 != null && !field_7512.method_7597(this)) method_7346();
        if (field_7512 != null) field_7512.method_7623();
        class_1661 inv = method_31548();
        for (int i = 0; i < inv.method_5439(); i++) if (!inv.method_5438(i).method_7960()) inv.method_5438(i).method_7917(method_37908(), this, i, i == inv.field_7545);
    }

    // Commands this player runs: its position, world and permission level; feedback comes back as chat.
    public class_2168 method_5671() {
        return new class_2168(t -> method_7353(t, false), method_19538(), method_51469(), field_13995.method_3835(method_7334()), method_7334().getName(), field_13995, this);
    }

    public boolean method_14239() {
        return disconnected;
    }

    void setDisconnected() {
        disconnected = true;
    }

    /**
     * Nothing here sets the spawn point, so it stays null and the dimension stays at its initial
     * key. The real player can set both.
     */
    public class_2338 method_26280() {
        return spawnPos;
    }

    public class_5321<class_1937> method_26281() {
        return spawnDim;
    }

    @Override
    public boolean method_7337() {
        return field_13974.method_14257() == class_1934.field_9220;
    }

    // Opens the factory's menu: the old one closes, the new one gets the next sync id, the client is told and hears of its slot and property changes.
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != null) method_7346();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        field_13987.method_14364(new class_3244.OpenScreen(syncId, handler.getType(), factory.method_5476()));
        handler.method_7596(new class_1712() {
            public void method_7635(class_1703 h, int slot, class_1799 stack) { field_13987.method_14364(new class_3244.Slot(h.field_7763, slot, stack)); }

            public void method_7633(class_1703 h, int property, int value) { field_13987.method_14364(new class_3244.Property(h.field_7763, property, value)); }
        });
        return OptionalInt.of(syncId);
    }

    @Override
    public void method_7346() {
        field_13987.method_14364(new class_2645(field_7512 == null ? 0 : field_7512.field_7763));
        super.method_7346();
    }

    // The client closed the screen: the handler closes without telling the client again.
    public void method_14247() {
        super.method_7346();
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        field_13987.method_14364(new class_3244.Message(message, overlay));
    }

    // Moves the player, into another world when the target differs (the dimension change event fires).
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        class_3218 from = method_51469();
        method_36456(yaw);
        method_36457(pitch);
        if (from == world) {
            method_5814(x, y, z);
            return;
        }
        method_5848();
        from.removeEntity(this);
        setWorld(world);
        method_5814(x, y, z);
        world.method_18769(this);
        PlayerEvent.CHANGE_DIMENSION.invoker().change(this, from.method_27983(), world.method_27983());
    }

    @Override
    public class_2487 method_5647(class_2487 nbt) {
        super.method_5647(nbt);
        // Game mode and spawn point are not written here, though the real player saves them too.
        class_1937.field_25178.encodeStart(class_2509.field_11560, method_37908().method_27983()).result().ifPresent(t -> nbt.method_10566("Dimension", t));
        nbt.method_10566("Inventory", method_31548().method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", method_31548().field_7545);
        return nbt;
    }
}
