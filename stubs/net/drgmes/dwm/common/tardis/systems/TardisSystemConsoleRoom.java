// Stand-in for the Doctor Who Mod: TardisSystemConsoleRoom, a change of console room taking some ticks.
package net.drgmes.dwm.common.tardis.systems;

import net.drgmes.dwm.common.tardis.TardisStateManager;

public class TardisSystemConsoleRoom extends TardisSystem {
    public static final int CHANGE_TICKS = 100;
    private String room = "default";
    private int ticks;

    public TardisSystemConsoleRoom(TardisStateManager tardis) {
        super(tardis);
    }

    public String getConsoleRoom() {
        return room;
    }

    public boolean setConsoleRoom(String room) {
        if (!isEnabled() || ticks > 0) return false;
        this.room = room;
        ticks = CHANGE_TICKS;
        return true;
    }

    public boolean inProgress() {
        return ticks > 0;
    }

    @Override
    public void tick() {
        if (ticks > 0) ticks--;
    }
}
