// Stand-in for the TARDIS Mod: IRemoteItemCapability, the capability of a Stattenheim remote (the TARDIS it is bound to).
package net.tardis.mod.cap.items;

import java.util.Optional;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

public interface IRemoteItemCapability {
    Optional<class_5321<class_1937>> getBoundTardis();
}
