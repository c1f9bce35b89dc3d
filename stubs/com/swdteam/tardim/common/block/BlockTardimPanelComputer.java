// Stand-in for TARDIM: BlockTardimPanelComputer, the TARDIM's computer (a panel block entity whose command is typed in).
package com.swdteam.tardim.common.block;

import com.swdteam.tardim.common.init.TRDBlocks;
import com.swdteam.tardim.tileentity.TileEntityBaseTardimPanel;
import net.minecraft.*;

public class BlockTardimPanelComputer extends class_2248 implements class_2343 {
    public BlockTardimPanelComputer() {
        super(class_4970.class_2251.method_9637());
    }

    @Override
    public TileEntityBaseTardimPanel method_10123(class_2338 pos, class_2680 state) {
        return new TileEntityBaseTardimPanel(TRDBlocks.COMPUTER_TILE, pos, state);
    }
}
