// Stand-in for TARDIM: TRDBlocks, its panel blocks and their block entity types.
package com.swdteam.tardim.common.init;

import com.swdteam.tardim.common.block.BlockPanelButtons;
import com.swdteam.tardim.common.block.BlockTardimPanelComputer;
import com.swdteam.tardim.tileentity.TileEntityBaseTardimPanel;
import com.swdteam.tardim.tileentity.TileEntityTardimPanelButtons;
import java.util.Set;
import net.minecraft.*;

public class TRDBlocks {
    public static final BlockTardimPanelComputer COMPUTER = class_2378.method_10230(class_7923.field_41175, new class_2960("tardim", "computer"), new BlockTardimPanelComputer());
    public static final BlockPanelButtons PANEL_BUTTONS = class_2378.method_10230(class_7923.field_41175, new class_2960("tardim", "panel_buttons"), new BlockPanelButtons());
    public static final class_2591<TileEntityBaseTardimPanel> COMPUTER_TILE = class_2378.method_10230(class_7923.field_41181, new class_2960("tardim", "computer"), new class_2591<>(COMPUTER::method_10123, Set.of(COMPUTER), null));
    public static final class_2591<TileEntityTardimPanelButtons> PANEL_BUTTONS_TILE = class_2378.method_10230(class_7923.field_41181, new class_2960("tardim", "panel_buttons"), new class_2591<>(PANEL_BUTTONS::method_10123, Set.of(PANEL_BUTTONS), null));
}
