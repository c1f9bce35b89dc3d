// Stand-in for the TARDIS Mod: SpaceTimeCoord, a place in a world with a facing (components named as its getters).
package net.tardis.mod.misc;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_5321;

public record SpaceTimeCoord(class_5321<class_1937> getLevel, class_2338 getPos, class_2350 getDirection) {
}
