// Stand-in for the TARDIS Mod: ISonicCapability, the capability of a sonic screwdriver (the TARDIS it is bound to).
package net.tardis.mod.cap.items;

import java.util.Optional;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

public interface ISonicCapability {
    Optional<class_5321<class_1937>> getBoundTARDIS();
}
