// Stand-in for the Doctor Who Mod: TardisHelper (only the TARDIS dimension check).
package net.drgmes.dwm.utils.helpers;

import net.drgmes.dwm.DWM;
import net.minecraft.class_1937;

public class TardisHelper {
    public static boolean isTardisDimension(class_1937 world) {
        return world.method_44013() == DWM.TARDIS_DIMENSION_TYPE.key();
    }
}
