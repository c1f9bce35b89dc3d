// Stand-in for Tardis Refined: UpgradeHandler, the upgrades one TARDIS has unlocked.
package whocraft.tardis_refined.common.upgrades;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UpgradeHandler {
    private final Set<Upgrade> unlocked = ConcurrentHashMap.newKeySet();

    public boolean isUpgradeUnlocked(Upgrade upgrade) {
        return unlocked.contains(upgrade);
    }

    public void unlockUpgrade(Upgrade upgrade) {
        unlocked.add(upgrade);
    }
}
