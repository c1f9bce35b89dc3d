// Stand-in for the TARDIS Mod: Config (the server value the compat reads).
package net.tardis.mod.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    public static class Server {
        // Blocks travelled per tick at full throttle.
        public static final ForgeConfigSpec.ConfigValue<Double> TARDIS_BASE_SPEED = new ForgeConfigSpec.ConfigValue<>(10.0);
    }
}
