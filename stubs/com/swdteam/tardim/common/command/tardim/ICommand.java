// Stand-in for TARDIM: ICommand, a TARDIM command run from a panel at pos.
package com.swdteam.tardim.common.command.tardim;

import net.minecraft.class_1657;
import net.minecraft.class_2338;

public interface ICommand {
    void execute(String[] args, class_1657 player, class_2338 pos, CommandTardimBase.CommandSource source);
}
