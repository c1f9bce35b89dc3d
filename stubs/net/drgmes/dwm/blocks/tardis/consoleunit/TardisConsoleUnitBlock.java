// Stand-in for the Doctor Who Mod: TardisConsoleUnitBlock, a console unit; the main one ticks its TARDIS.
package net.drgmes.dwm.blocks.tardis.consoleunit;

import net.minecraft.*;

public class TardisConsoleUnitBlock extends class_2248 implements class_2343 {
    public TardisConsoleUnitBlock() {
        super(class_4970.class_2251.method_9637());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TardisConsoleUnitBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return world instanceof class_3218 ? (w, pos, s, be) -> ((TardisConsoleUnitBlockEntity) be).tick() : null;
    }
}
