// Stand-in for TARDIM: CommandManager, the TARDIM commands by name.
package com.swdteam.tardim.common.init;

import com.swdteam.tardim.common.command.tardim.CommandTardimBase;
import com.swdteam.tardim.common.command.tardim.ICommand;
import com.swdteam.tardim.tardim.TardimData;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public class CommandManager {
    private static final Map<String, ICommand> COMMANDS = Map.of("demat", new CommandTardimBase(TardimData::demat), "remat", new CommandTardimBase((data, server) -> data.remat()));

    public static @Nullable ICommand getCommand(String name) {
        return COMMANDS.get(name);
    }
}
