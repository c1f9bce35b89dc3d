// Stand-in for TARDIM: TardimManager, every TARDIM of the running server by id; create() makes one; kept in the save's data.
package com.swdteam.tardim.tardim;

import com.swdteam.tardim.common.block.BlockPanelButtons;
import com.swdteam.tardim.common.init.TRDBlocks;
import com.swdteam.tardim.common.init.TRDDimensions;
import com.swdteam.tardim.tileentity.TileEntityTardimPanelButtons;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class TardimManager {
    static final int CELL = 256;
    private static final Map<Integer, TardimData> CACHE = new ConcurrentHashMap<>();

    public static @Nullable TardimData getTardim(int id) {
        return CACHE.get(id);
    }

    // The TARDIM whose stretch of the TARDIM dimension holds pos.
    public static @Nullable TardimData getFromPos(class_2338 pos) {
        return CACHE.get(Math.floorDiv(pos.method_10263() + CELL / 2, CELL));
    }

    public static Map<Integer, TardimData> getCache() {
        return CACHE;
    }

    // A new TARDIM of owner standing at pos in world: the TARDIM dimension is made with a server's first TARDIM; inside, the
    // computer stands 7 blocks east of the door with a button panel north of it (left "demat", middle "flight-info", right "remat").
    public static TardimData create(class_3218 world, class_2338 pos, UUID owner) {
        TardimData data = new TardimData(CACHE.size() + 1, owner, new TardimData.Location(pos, world.method_27983()));
        furnish(world.method_8503(), data);
        return data;
    }

    private static void furnish(MinecraftServer server, TardimData data) {
        class_3218 interior = server.method_3847(TRDDimensions.TARDIS);
        if (interior == null) interior = server.addWorld(TRDDimensions.TARDIS, TRDDimensions.TYPE, "plains");
        CACHE.put(data.getId(), data);
        class_2338 computer = class_2338.method_49638(data.getDoorPosition()).method_10089(7), panel = computer.method_10093(class_2350.field_11043);
        interior.method_8652(computer, TRDBlocks.COMPUTER.method_9564(), 3);
        interior.method_8652(panel, TRDBlocks.PANEL_BUTTONS.method_9564().method_11657(BlockPanelButtons.FACING, class_2350.field_11035), 3);
        TileEntityTardimPanelButtons buttons = (TileEntityTardimPanelButtons) interior.method_8321(panel);
        buttons.command_l = "demat";
        buttons.command = "flight-info";
        buttons.command_r = "remat";
    }

    // As a server starts, the TARDIMs of its saved data come back, furnished as when made.
    public static void load(MinecraftServer server) {
        Saved saved = server.method_30002().method_17983().method_20786(nbt -> new Saved(nbt.method_10554("tardims", 10)), "tardim_tardims");
        if (saved != null) for (class_2520 t : saved.tardims) furnish(server, new TardimData((class_2487) t));
    }

    // As a server stops, its TARDIMs go into its saved data and leave the cache.
    public static void save(MinecraftServer server) {
        Saved saved = new Saved(new class_2499());
        CACHE.values().forEach(t -> saved.tardims.add(t.write()));
        saved.method_80();
        server.method_30002().method_17983().method_17916("tardim_tardims", saved);
        CACHE.clear();
    }

    // The saved data: the TARDIMs as the server last stopped with them.
    private static final class Saved extends class_18 {
        private final class_2499 tardims;

        Saved(class_2499 tardims) { this.tardims = tardims; }

        @Override
        public class_2487 method_75(class_2487 nbt) {
            nbt.method_10566("tardims", tardims);
            return nbt;
        }
    }
}
