// Stand-in for TARDIM: TardimManager, every TARDIM by id; create() makes one.
package com.swdteam.tardim.tardim;

import com.swdteam.tardim.common.block.BlockPanelButtons;
import com.swdteam.tardim.common.init.TRDBlocks;
import com.swdteam.tardim.common.init.TRDDimensions;
import com.swdteam.tardim.tileentity.TileEntityTardimPanelButtons;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.*;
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
        class_3218 interior = world.method_8503().method_3847(TRDDimensions.TARDIS);
        if (interior == null) {
            CACHE.clear();
            interior = world.method_8503().addWorld(TRDDimensions.TARDIS, TRDDimensions.TYPE, "plains");
        }
        TardimData data = new TardimData(CACHE.size() + 1, owner, new TardimData.Location(pos, world.method_27983()));
        CACHE.put(data.getId(), data);
        class_2338 computer = class_2338.method_49638(data.getDoorPosition()).method_10089(7), panel = computer.method_10093(class_2350.field_11043);
        interior.method_8652(computer, TRDBlocks.COMPUTER.method_9564(), 3);
        interior.method_8652(panel, TRDBlocks.PANEL_BUTTONS.method_9564().method_11657(BlockPanelButtons.FACING, class_2350.field_11035), 3);
        TileEntityTardimPanelButtons buttons = (TileEntityTardimPanelButtons) interior.method_8321(panel);
        buttons.command_l = "demat";
        buttons.command = "flight-info";
        buttons.command_r = "remat";
        return data;
    }
}
