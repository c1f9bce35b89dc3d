// Stand-in for Tardis Refined: TardisProgressionManager, the dimensions a TARDIS has been to.
package whocraft.tardis_refined.common.tardis.manager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

public class TardisProgressionManager {
    private final Set<class_5321<class_1937>> discovered = ConcurrentHashMap.newKeySet();

    public boolean isLevelDiscovered(class_5321<class_1937> level) {
        return discovered.contains(level);
    }

    public void discoverLevel(class_5321<class_1937> level) {
        discovered.add(level);
    }
}
