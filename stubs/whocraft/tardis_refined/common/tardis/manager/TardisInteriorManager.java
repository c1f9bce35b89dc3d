// Stand-in for Tardis Refined: TardisInteriorManager, a desktop change that waits for the interior to empty, then generates over ticks.
package whocraft.tardis_refined.common.tardis.manager;

import net.minecraft.class_2960;
import net.minecraft.class_3218;

public class TardisInteriorManager {
    public static final int GENERATION_TICKS = 100;
    private final class_3218 level;
    private class_2960 pending;
    private int generating;

    public TardisInteriorManager(class_3218 level) {
        this.level = level;
    }

    public void prepareDesktop(class_2960 theme) {
        pending = theme;
    }

    public boolean isWaitingToGenerate() {
        return pending != null;
    }

    public boolean isGeneratingDesktop() {
        return generating > 0;
    }

    public void tick() {
        if (pending != null && generating == 0 && level.method_18456().isEmpty()) {
            pending = null;
            generating = GENERATION_TICKS;
        } else if (generating > 0) generating--;
    }
}
