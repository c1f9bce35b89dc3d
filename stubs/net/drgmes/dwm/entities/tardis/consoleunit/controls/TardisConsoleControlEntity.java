// Stand-in for the Doctor Who Mod: TardisConsoleControlEntity, one control of a console unit, with its role.
package net.drgmes.dwm.entities.tardis.consoleunit.controls;

import net.drgmes.dwm.DWM;
import net.drgmes.dwm.enums.TardisConsoleUnitControlRole;
import net.minecraft.class_1297;
import net.minecraft.class_1937;

public class TardisConsoleControlEntity extends class_1297 {
    private final TardisConsoleUnitControlRole role;

    public TardisConsoleControlEntity(class_1937 world, TardisConsoleUnitControlRole role) {
        super(DWM.TARDIS_CONSOLE_CONTROL, world);
        this.role = role;
    }

    public TardisConsoleUnitControlRole getTardisControlRole() {
        return role;
    }
}
