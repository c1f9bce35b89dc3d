// Stand-in for TARDIM: TileEntityTardimPanelButtons, a panel of three buttons (left, middle = the base command, right).
package com.swdteam.tardim.tileentity;

import com.swdteam.tardim.common.init.TRDBlocks;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class TileEntityTardimPanelButtons extends TileEntityBaseTardimPanel {
    public String command_l = "", command_r = "";

    public TileEntityTardimPanelButtons(class_2338 pos, class_2680 state) {
        super(TRDBlocks.PANEL_BUTTONS_TILE, pos, state);
    }

    public String getCommand_l() {
        return command_l;
    }

    public String getCommand_r() {
        return command_r;
    }
}
