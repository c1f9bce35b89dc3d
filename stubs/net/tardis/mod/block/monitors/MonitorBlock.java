// Stand-in for the TARDIS Mod: MonitorBlock, a console monitor (with a plain block entity).
package net.tardis.mod.block.monitors;

import net.minecraft.*;
import net.tardis.mod.Tardis;

public class MonitorBlock extends class_2248 implements class_2343 {
    public MonitorBlock() {
        super(class_4970.class_2251.method_9637());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2586(Tardis.MONITOR_TILE, pos, state) {};
    }
}
