// Stand-in for the Doctor Who Mod: a system of a TARDIS, switched on or off, ticked with it.
package net.drgmes.dwm.common.tardis.systems;

import net.drgmes.dwm.common.tardis.TardisStateManager;

public abstract class TardisSystem {
    protected final TardisStateManager tardis;
    private boolean enabled = true;

    protected TardisSystem(TardisStateManager tardis) {
        this.tardis = tardis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract void tick();
}
