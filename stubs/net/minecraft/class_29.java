// Stand-in for Minecraft WorldSaveHandler: writes each player's data to <uuid>.dat in the player data directory.
package net.minecraft;

import com.mojang.datafixers.DataFixer;
import java.io.File;
import java.io.IOException;

public class class_29 {
    private final File field_144;
    protected final DataFixer field_148;

    public class_29(File dir, DataFixer fixer) {
        field_144 = dir;
        field_148 = fixer;
        dir.mkdirs();
    }

    // The saved data of a player who was here before, or null.
    public class_2487 method_261(java.util.UUID uuid) {
        File file = new File(field_144, uuid + ".dat");
        try {
            return file.isFile() ? class_2507.method_10633(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void method_262(class_1657 player) {
        try {
            class_2507.method_10634(player.method_5647(new class_2487()), new File(field_144, player.method_5667() + ".dat"));
        } catch (IOException e) {
            // A failed save throws here; Minecraft only logs it.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
