// Stand-in for Tardis Refined: ConsolePattern, a console's look.
package whocraft.tardis_refined.patterns;

import net.minecraft.class_2960;

public record ConsolePattern(class_2960 id) {}
