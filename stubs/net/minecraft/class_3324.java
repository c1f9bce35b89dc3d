// Stand-in for Minecraft PlayerManager: the players on the server; joining puts a player into its world, leaving saves its data.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new CopyOnWriteArrayList<>();
    /**
     * Fixed at 10 with no setter here; the real manager's distance can be changed.
     */
    private int simulationDistance = 10;

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(java.util.UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public int method_38651() {
        return simulationDistance;
    }

    // A player joins: known to the profile cache, placed where it left (its saved data, with its inventory) or at the overworld spawn.
    public class_3222 join(GameProfile profile) {
        server.method_3793().method_14508(profile);
        class_2487 data = server.saveHandler().method_261(profile.getId());
        class_3218 world = data == null ? null : class_1937.field_25178.parse(class_2509.field_11560, data.method_10580("Dimension")).result().map(server::method_3847).orElse(null);
        class_3222 player = new class_3222(server, world == null ? server.method_30002() : world, profile);
        if (world != null) class_243.field_38277.parse(class_2509.field_11560, data.method_10580("Pos")).result().ifPresent(p -> player.method_5814(p.field_1352, p.field_1351, p.field_1350));
        if (data != null) {
            player.method_31548().method_7397(data.method_10554("Inventory", 10));
            player.method_31548().field_7545 = data.method_10550("SelectedItemSlot");
        }
        players.add(player);
        player.method_51469().method_8649(player);
        return player;
    }

    // A player leaves: its data is written to the player data directory and it leaves its world.
    public void method_14611(class_3222 player) {
        server.saveHandler().method_262(player);
        player.method_7346();
        player.setDisconnected();
        player.method_31745(class_1297.class_5529.field_27001);
        player.method_51469().removeEntity(player);
        players.remove(player);
    }
}
