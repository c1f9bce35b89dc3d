// Stand-in for TARDIM: CommandTardimBase, a command acting on the TARDIM whose interior holds pos, for players it permits.
package com.swdteam.tardim.common.command.tardim;

import com.swdteam.tardim.tardim.TardimData;
import com.swdteam.tardim.tardim.TardimManager;
import java.util.function.BiConsumer;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.server.MinecraftServer;

public class CommandTardimBase implements ICommand {
    private final BiConsumer<TardimData, MinecraftServer> action;

    public CommandTardimBase(BiConsumer<TardimData, MinecraftServer> action) {
        this.action = action;
    }

    @Override
    public void execute(String[] args, class_1657 player, class_2338 pos, CommandSource source) {
        TardimData data = TardimManager.getFromPos(pos);
        if (data != null && data.hasPermission(player)) action.accept(data, player.method_5682());
    }

    public enum CommandSource { PANEL_BLOCK }
}
