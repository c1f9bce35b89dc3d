// Stand-in for TARDIM: TileEntityBaseTardimPanel, a panel that runs a TARDIM command.
package com.swdteam.tardim.tileentity;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

public class TileEntityBaseTardimPanel extends class_2586 {
    public String command = "";

    public TileEntityBaseTardimPanel(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public String getCommand() {
        return command;
    }
}
