// Stand-in for the Forge mod loader: reads the mods.toml files on the classpath, lists their mods, constructs each @Mod class and fires the client setup event.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.Environment;

public final class FMLLoader {
    // The mod's own file, and the one listing the stand-in host and TARDIS mods (both land in one output folder).
    private static final List<String> MOD_FILES = List.of("META-INF/mods.toml", "META-INF/stand-in-mods.toml");

    public static void loadMods(Dist dist, Path gameDir) throws Exception {
        Environment.build(dist, gameDir);
        ClassLoader loader = FMLLoader.class.getClassLoader();
        Class.forName("net.minecraft.class_7701", true, loader); // the game's bootstrap: feature flags (and those mixins add) exist before mods construct
        Map<String, Class<?>> entries = new HashMap<>();
        Set<Path> scanned = new HashSet<>();
        Set<String> ids = new LinkedHashSet<>();
        for (String file : MOD_FILES) for (URL url : Collections.list(loader.getResources(file))) {
            if (url.getProtocol().equals("jar")) try { FileSystems.newFileSystem(url.toURI(), Map.of()); } catch (FileSystemAlreadyExistsException e) {}
            Path toml = Path.of(url.toURI());
            Path root = toml.getParent().getParent();
            if (scanned.add(root)) scan(root, loader, entries);
            for (Map<String, String> mod : readMods(Files.readAllLines(toml))) {
                String id = mod.get("modId");
                ModList.get().add(id, mod.getOrDefault("displayName", id));
                ids.add(id);
            }
        }
        List<EventBus> buses = new ArrayList<>();
        for (String id : ids) {
            Class<?> entry = entries.get(id);
            if (entry == null) continue;
            EventBus bus = new EventBus();
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
            entry.getDeclaredConstructor().newInstance();
            buses.add(bus);
        }
        FMLJavaModLoadingContext.set(null);
        // Only client setup is posted, with mods constructed in file order; Forge also posts
        // common setup and orders by dependencies.
        if (dist == Dist.CLIENT) for (EventBus bus : buses) bus.post(new FMLClientSetupEvent());
    }

    // The [[mods]] tables of a mods.toml, as key -> string value.
    private static List<Map<String, String>> readMods(List<String> lines) {
        List<Map<String, String>> mods = new ArrayList<>();
        Map<String, String> mod = null;
        for (String line : lines) {
            line = line.strip();
            // Unlike a TOML parser, quotes are only trimmed, and escapes, multi-line strings and
            // trailing comments stay as written.
            if (line.startsWith("[")) mods.add(mod = line.equals("[[mods]]") ? new HashMap<>() : null);
            else if (mod != null && line.contains("=")) {
                String[] kv = line.split("=", 2);
                mod.put(kv[0].strip(), kv[1].strip().replaceAll("^\"|\"$", ""));
            }
        }
        mods.removeIf(Objects::isNull);
        return mods;
    }

    // Finds the @Mod classes under a classpath root, by mod id.
    private static void scan(Path root, ClassLoader loader, Map<String, Class<?>> entries) throws IOException, ClassNotFoundException {
        List<Path> classes;
        try (var w = Files.walk(root)) { classes = w.filter(p -> p.toString().endsWith(".class")).toList(); }
        for (Path p : classes) {
            if (!new String(Files.readAllBytes(p), "ISO-8859-1").contains("Lnet/minecraftforge/fml/common/Mod;")) continue;
            String name = root.relativize(p).toString().replace(p.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
            Class<?> c = Class.forName(name, false, loader);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null) entries.put(mod.value(), c);
        }
    }
}
