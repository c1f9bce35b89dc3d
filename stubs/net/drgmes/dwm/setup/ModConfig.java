// Stand-in for the Doctor Who Mod: ModConfig, the common settings (defaults a test may change).
package net.drgmes.dwm.setup;

import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class ModConfig {
    public static final Common COMMON = new Common();

    public static class Common {
        public final ConfigValue<List<String>> dimensionsBlacklist = new ConfigValue<>(List.of());
        public final ConfigValue<Boolean> hideTheEndConditionally = new ConfigValue<>(true);
        public final ConfigValue<Integer> tardisFuelToEnergyRating = new ConfigValue<>(4);
        public final ConfigValue<Integer> tardisMaxFlightTime = new ConfigValue<>(6000);
        public final ConfigValue<Integer> tardisFuelConsumeTiming = new ConfigValue<>(20);
    }
}
