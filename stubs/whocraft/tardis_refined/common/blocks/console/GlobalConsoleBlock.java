// Stand-in for Tardis Refined: GlobalConsoleBlock, the console block; its block entity ticks the TARDIS.
package whocraft.tardis_refined.common.blocks.console;

import net.minecraft.*;
import whocraft.tardis_refined.common.blockentity.console.GlobalConsoleBlockEntity;

public class GlobalConsoleBlock extends class_2248 implements class_2343 {
    public GlobalConsoleBlock() {
        super(class_4970.class_2251.method_9637());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new GlobalConsoleBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return world instanceof class_3218 ? (w, pos, s, be) -> ((GlobalConsoleBlockEntity) be).tick() : null;
    }
}
