// Stand-in for Tardis Refined: TRUpgrades (only the upgrade acuatardisgadgets reads).
package whocraft.tardis_refined.registry;

import java.util.function.Supplier;
import whocraft.tardis_refined.TardisRefined;
import whocraft.tardis_refined.common.upgrades.Upgrade;

public class TRUpgrades {
    private static final Upgrade DIMENSION_TRAVEL_UPGRADE = new Upgrade(TardisRefined.id("dimension_travel"));
    public static final Supplier<Upgrade> DIMENSION_TRAVEL = () -> DIMENSION_TRAVEL_UPGRADE;
}
