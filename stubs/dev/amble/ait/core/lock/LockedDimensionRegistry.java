// Stand-in for the AIT mod: LockedDimensionRegistry, the worlds a TARDIS may only reach once unlocked for it.
package dev.amble.ait.core.lock;

import dev.amble.ait.core.tardis.Tardis;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

public class LockedDimensionRegistry {
    private static final LockedDimensionRegistry INSTANCE = new LockedDimensionRegistry();
    public final Set<class_5321<class_1937>> locked = ConcurrentHashMap.newKeySet();

    public static LockedDimensionRegistry getInstance() { return INSTANCE; }

    public boolean isUnlocked(Tardis tardis, class_1937 world) {
        return !locked.contains(world.method_27983()) || tardis.unlockedWorlds.contains(world.method_27983());
    }
}
