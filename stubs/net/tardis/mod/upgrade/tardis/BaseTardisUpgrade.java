// Stand-in for the TARDIS Mod: BaseTardisUpgrade, an installed upgrade that scales flight speed.
package net.tardis.mod.upgrade.tardis;

public class BaseTardisUpgrade {
    private final float speedMod;

    public BaseTardisUpgrade(float speedMod) {
        this.speedMod = speedMod;
    }

    public float speedMod() {
        return speedMod;
    }
}
