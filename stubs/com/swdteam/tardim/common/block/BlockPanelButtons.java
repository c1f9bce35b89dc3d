// Stand-in for TARDIM: BlockPanelButtons, a horizontally facing panel of three buttons.
package com.swdteam.tardim.common.block;

import com.swdteam.tardim.tileentity.TileEntityTardimPanelButtons;
import net.minecraft.*;

public class BlockPanelButtons extends class_2248 implements class_2343 {
    public static final class_2741.class_2769<class_2350> FACING = class_2383.field_11177;

    public BlockPanelButtons() {
        super(class_4970.class_2251.method_9637());
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public TileEntityTardimPanelButtons method_10123(class_2338 pos, class_2680 state) {
        return new TileEntityTardimPanelButtons(pos, state);
    }
}
