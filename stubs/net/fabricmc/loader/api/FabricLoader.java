// Stand-in for Fabric Loader: FabricLoader (loaded mods come from the loader's mod list).
package net.fabricmc.loader.api;

import net.minecraftforge.fml.ModList;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final MappingResolver resolver = new MappingResolver();

    public static FabricLoader getInstance() { return INSTANCE; }
    public boolean isModLoaded(String id) { return ModList.get().isLoaded(id); }
    public MappingResolver getMappingResolver() { return resolver; }
}
