// Stand-in for the TARDIS Mod: Capabilities (the TARDIS capability of interior worlds, and those of bound tools).
package net.tardis.mod.cap;

import net.minecraftforge.common.capabilities.Capability;
import net.tardis.mod.cap.items.ICFLTool;
import net.tardis.mod.cap.items.IRemoteItemCapability;
import net.tardis.mod.cap.items.ISonicCapability;
import net.tardis.mod.cap.level.ITardisLevel;

public class Capabilities {
    public static final Capability<ITardisLevel> TARDIS = new Capability<>();
    public static final Capability<ISonicCapability> SONIC = new Capability<>();
    public static final Capability<IRemoteItemCapability> REMOTE = new Capability<>();
    public static final Capability<ICFLTool> CFL = new Capability<>();
}
