package net.valvilor.acuatardisgadgets.util.helpers;

import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.UUID;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.mixin.common.MinecraftServerAccessor;
import net.valvilor.acuatardisgadgets.mixin.common.PlayerDataStorageAccessor;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * Reads where a player who is not online logged out, from the player data the server saved.
 */
public class DisconnectedPlayerHelper {
    /**
     * @return the saved data of that player, or empty when the server holds none for them
     */
    public static Optional<class_2487> getPlayerData(MinecraftServer server, UUID uuid) {
        // Player data sits in the server's player folder as "<uuid>.dat".
        File playerDir = ((PlayerDataStorageAccessor) ((MinecraftServerAccessor) server).getPlayerDataStorage()).getPlayerDir();
        File file = new File(playerDir, uuid + ".dat");
        // No file, or a directory in its place, means no data, not an error.
        if (!file.isFile())
            return Optional.empty();
        try {
            return Optional.of(class_2507.method_10633(file));
        }
        catch (IOException err) {
            AcuaTARDISGadgets.LOGGER.warn("Could not read the saved data of player {}", uuid, err);
            return Optional.empty();
        }
    }

    public static class_5321<class_1937> getPlayerDim(class_2487 data) {
        // Data without a readable Dimension entry counts as the overworld.
        return NBTHelper.read(data, "Dimension", class_1937.field_25178).orElse(class_1937.field_25179);
    }

    public static class_243 getPos(class_2487 data) {
        // Data without a readable Pos gives a fixed default vector.
        return NBTHelper.read(data, "Pos", class_243.field_38277).orElse(class_243.field_1353);
    }
}
