// Stand-in for the TARDIS Mod: ITardisLevel, the TARDIS capability of an interior world.
package net.tardis.mod.cap.level;

import net.minecraft.class_1937;

public interface ITardisLevel {
    class_1937 getLevel();
}
