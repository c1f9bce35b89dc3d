// Stand-in for the Mini TARDIS mod: PartialTardisLocation, the world a TARDIS is over while in flight.
package dev.enjarai.minitardis.component;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

public record PartialTardisLocation(class_5321<class_1937> worldKey) { }
