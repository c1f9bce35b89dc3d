// Stand-in for the TARDIS Mod: ConsoleTile, the block entity of a console.
package net.tardis.mod.blockentities.consoles;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.tardis.mod.Tardis;

public class ConsoleTile extends class_2586 {
    public ConsoleTile(class_2338 pos, class_2680 state) {
        super(Tardis.CONSOLE_TILE, pos, state);
    }
}
