// Stand-in for the TARDIS Mod: ICFLTool, the capability of a diagnostic tool (the TARDIS it is bound to).
package net.tardis.mod.cap.items;

import java.util.Optional;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

public interface ICFLTool {
    Optional<class_5321<class_1937>> getBoundTARDISKey();
}
