// Stand-in for the Doctor Who Mod: a system of a TARDIS, switched on or off, ticked with it, saved with it.
package net.drgmes.dwm.common.tardis.systems;

import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.minecraft.class_2487;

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

    // Its state in its TARDIS's saved form (none unless it has some).
    public void write(class_2487 nbt) {
    }

    public void read(class_2487 nbt) {
    }
}
