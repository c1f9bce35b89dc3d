// Stand-in for Tardis Refined: Upgrade, an ability a TARDIS unlocks.
package whocraft.tardis_refined.common.upgrades;

import net.minecraft.class_2960;

public record Upgrade(class_2960 id) {}
