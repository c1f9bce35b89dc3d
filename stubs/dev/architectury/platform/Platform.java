// Stand-in for Architectury API: Platform; answers come from the loader's mod list and environment.
package dev.architectury.platform;

import dev.architectury.utils.Env;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.Environment;

public final class Platform {
    public static boolean isModLoaded(String id) { return ModList.get().isLoaded(id); }

    /** Throws NoSuchElementException when the mod is not loaded. */
    public static Mod getMod(String id) {
        String name = ModList.get().getDisplayName(id).orElseThrow();
        return () -> name;
    }

    public static Path getConfigFolder() { return Environment.get().getGameDir().resolve("config"); }
    public static Env getEnvironment() { return Environment.get().getDist() == Dist.CLIENT ? Env.CLIENT : Env.SERVER; }
    /** The platform follows the runtime's naming: intermediary names are the Fabric build. */
    public static boolean isFabric() { return "intermediary".equals(FabricLoader.getInstance().getMappingResolver().getCurrentRuntimeNamespace()); }
    /**
     * Both are false under any other namespace; Architectury answers by the loader.
     */
    public static boolean isForge() { return "srg".equals(FabricLoader.getInstance().getMappingResolver().getCurrentRuntimeNamespace()); }
}
