// Stand-in for Forge: ModList, the one list of loaded mods (filled by the loader, read by Forge, Fabric and Architectury stand-ins).
package net.minecraftforge.fml;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, String> names = new ConcurrentHashMap<>();

    public static ModList get() { return INSTANCE; }
    public void add(String id, String displayName) { names.put(id, displayName); }
    public boolean isLoaded(String id) { return names.containsKey(id); }
    public Optional<String> getDisplayName(String id) { return Optional.ofNullable(names.get(id)); }
    public Map<String, String> getMods() { return Map.copyOf(names); } // id -> display name, for the start's report
}
