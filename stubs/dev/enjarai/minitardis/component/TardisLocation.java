// Stand-in for the Mini TARDIS mod: TardisLocation, a landing place: world, block position and facing.
package dev.enjarai.minitardis.component;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_5321;

public record TardisLocation(class_5321<class_1937> worldKey, class_2338 pos, class_2350 facing) { }
