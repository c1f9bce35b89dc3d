// Stand-in for the TARDIS Mod: TardisEvent and the events it posts on MinecraftForge.EVENT_BUS (created, loaded, speed calculation).
package net.tardis.api.events;

import net.minecraftforge.eventbus.api.Event;
import net.tardis.mod.cap.level.ITardisLevel;

public class TardisEvent extends Event {
    private final ITardisLevel tardis;

    public TardisEvent(ITardisLevel tardis) {
        this.tardis = tardis;
    }

    public ITardisLevel getTARDIS() {
        return tardis;
    }

    public static class TardisCreatedEvent extends TardisEvent {
        public TardisCreatedEvent(ITardisLevel tardis) { super(tardis); }
    }

    public static class TardisLoadEvent extends TardisEvent {
        public TardisLoadEvent(ITardisLevel tardis) { super(tardis); }
    }

    // The flight speed (blocks a tick at full throttle) before upgrades apply.
    public static class TardisSpeedCalcEvent extends TardisEvent {
        private final float speed;

        public TardisSpeedCalcEvent(ITardisLevel tardis, double baseSpeed) {
            super(tardis);
            speed = (float) baseSpeed;
        }

        public float getSpeed() { return speed; }
    }
}
