// Stand-in for the TARDIS Mod: Subsystem, a part of a TARDIS with health that wears with each takeoff, switched on or off.
package net.tardis.mod.subsystem;

public class Subsystem {
    private int health = 100;
    private boolean activated = true;

    public boolean isBroken() {
        return health <= 0;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isBrokenOrOff() {
        return isBroken() || !activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void damage(int amount) {
        health = Math.max(0, health - amount);
    }
}
