// Stand-in for Minecraft: LifecycledResourceManager, reading one pack type ("assets" or "data") from every root of
// the classpath (directories and jars), each root acting as a pack.
package net.minecraft;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_6860 implements AutoCloseable {
    private final String type;

    public class_6860(String type) { this.type = type; }

    private static ClassLoader loader() { return Optional.ofNullable(Thread.currentThread().getContextClassLoader()).orElse(class_6860.class.getClassLoader()); }

    private static String pack(URL url, String tail) { String s = url.toString(); return s.substring(0, s.length() - tail.length()); }

    public Optional<class_3298> method_14486(class_2960 id) { // getResource: the last root that has it wins
        String name = type + "/" + id.method_12836() + "/" + id.method_12832();
        try {
            List<URL> urls = Collections.list(loader().getResources(name));
            return urls.isEmpty() ? Optional.empty() : Optional.of(new class_3298(pack(urls.get(urls.size() - 1), name), urls.get(urls.size() - 1)));
        } catch (java.io.IOException e) { return Optional.empty(); }
    }

    /** Every file under <type>/<namespace>/<start>/ whose id passes the filter, with one resource per root holding it. */
    public Map<class_2960, List<class_3298>> method_41265(String start, Predicate<class_2960> filter) { // findAllResources
        Map<class_2960, List<class_3298>> out = new TreeMap<>();
        try {
            for (URL url : Collections.list(loader().getResources(type))) {
                URI uri = url.toURI();
                Path root;
                if (uri.getScheme().equals("jar")) {
                    FileSystem fs;
                    try { fs = FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException e) { fs = FileSystems.getFileSystem(uri); }
                    root = fs.getPath(type);
                } else root = Path.of(uri);
                String pack = pack(url, type);
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(Files::isRegularFile).forEach(f -> {
                        Path rel = root.relativize(f);
                        if (rel.getNameCount() < 2) return;
                        String path = rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/');
                        class_2960 id = class_2960.method_12829(rel.getName(0) + ":" + path);
                        if (id == null || !path.startsWith(start + "/") || !filter.test(id)) return;
                        try { out.computeIfAbsent(id, k -> new ArrayList<>()).add(new class_3298(pack, f.toUri().toURL())); }
                        catch (java.net.MalformedURLException e) { throw new IllegalStateException(e); }
                    });
                }
            }
        } catch (Exception e) { throw new IllegalStateException("Cannot list " + type + " resources: " + e.getMessage(), e); }
        return out;
    }

    /**
     * Does nothing here, whereas Minecraft's lifecycled resource manager closes every pack it
     * holds.
     */
    @Override public void close() {}
}
