// Stand-in for the TARDIS Mod: the console block; its block entity ticks the TARDIS of its world.
package net.tardis.mod.block;

import net.minecraft.*;
import net.tardis.mod.blockentities.consoles.ConsoleTile;
import net.tardis.mod.cap.level.TardisCap;

public class ConsoleBlock extends class_2248 implements class_2343 {
    public ConsoleBlock() {
        super(class_4970.class_2251.method_9637());
    }

    @Override
    public ConsoleTile method_10123(class_2338 pos, class_2680 state) {
        return new ConsoleTile(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return world.method_8608() ? null : (w, pos, s, be) -> {
            TardisCap tardis = TardisCap.get(w);
            if (tardis != null) tardis.tick();
        };
    }
}
