// Stand-in for the Doctor Who Mod: TardisSystemConsoleRoom, a change of console room taking some ticks.
package net.drgmes.dwm.common.tardis.systems;

import net.drgmes.dwm.common.tardis.TardisStateManager;

public class TardisSystemConsoleRoom extends TardisSystem {
    private int ticks;

    public TardisSystemConsoleRoom(TardisStateManager tardis) {
        super(tardis);
    }

    public boolean inProgress() {
        return ticks > 0;
    }

    @Override
    public void tick() {
        if (ticks > 0) ticks--;
    }
}
