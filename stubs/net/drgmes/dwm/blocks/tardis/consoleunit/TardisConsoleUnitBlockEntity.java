// Stand-in for the Doctor Who Mod: TardisConsoleUnitBlockEntity, whose ticks drive the TARDIS when it is the main console.
package net.drgmes.dwm.blocks.tardis.consoleunit;

import net.drgmes.dwm.DWM;
import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public class TardisConsoleUnitBlockEntity extends class_2586 {
    public TardisConsoleUnitBlockEntity(class_2338 pos, class_2680 state) {
        super(DWM.TARDIS_CONSOLE_UNIT_BE, pos, state);
    }

    void tick() {
        TardisStateManager.get((class_3218) field_11863).filter(t -> t.getMainConsolePosition().equals(field_11867)).ifPresent(TardisStateManager::tick);
    }
}
