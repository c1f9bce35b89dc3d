// Stand-in for Minecraft: SimpleRegistry (only what acuatardisgadgets calls), with tags loadable from data.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class class_2370<T> implements class_2385<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final List<class_6880.class_6883<T>> byRaw = new ArrayList<>();
    private final Map<class_2960, class_6880.class_6883<T>> byId = new HashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final Map<class_6862<T>, class_6885.class_6888<T>> tags = new LinkedHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) { this(key, (class_2960) null); }

    public class_2370(class_5321<? extends class_2378<T>> key, class_2960 defaultId) { this.key = key; this.defaultId = defaultId; }

    /**
     * A duplicate id throws as in the game, but a value already registered under another id is
     * accepted and its byValue entry is overwritten, and nothing is frozen, whereas the game's
     * registry rejects duplicate values and additions after freezing.
     */
    @Override public synchronized class_6880.class_6883<T> add(class_5321<T> k, T value) {
        if (byId.containsKey(k.method_29177())) throw new IllegalStateException("Duplicate registration " + k);
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(this, k, value, byRaw.size());
        byRaw.add(ref); byId.put(k.method_29177(), ref); byValue.put(value, ref);
        return ref;
    }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }
    @Override public class_2960 method_10221(T value) { var r = byValue.get(value); return r != null ? r.method_40237().method_29177() : defaultId; }
    @Override public T method_10223(class_2960 id) {
        var r = id == null ? null : byId.get(id);
        return r != null ? r.comp_349() : defaultId != null && byId.containsKey(defaultId) ? byId.get(defaultId).comp_349() : null;
    }
    @Override public T method_29107(class_5321<T> k) { var r = k == null ? null : byId.get(k.method_29177()); return r == null ? null : r.comp_349(); }
    @Override public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    @Override public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Set<Map.Entry<class_5321<T>, T>> method_29722() {
        return byRaw.stream().map(r -> Map.entry(r.method_40237(), r.comp_349())).collect(Collectors.toCollection(LinkedHashSet::new));
    }
    @Override public Stream<class_6880.class_6883<T>> method_40270() { return List.copyOf(byRaw).stream(); }
    @Override public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> k) { return Optional.ofNullable(byId.get(k.method_29177())); }
    @Override public class_6880<T> method_47983(T value) { var r = byValue.get(value); return r != null ? r : new class_6880.class_6881<>(value); }
    @Override public synchronized Optional<class_6885.class_6888<T>> method_40266(class_6862<T> tag) { return Optional.ofNullable(tags.get(tag)); }
    @Override public synchronized class_6885.class_6888<T> method_40260(class_6862<T> tag) { return tags.computeIfAbsent(tag, class_6885.class_6888::new); }

    public synchronized void method_40257(Map<class_6862<T>, List<class_6880<T>>> newTags) { // populateTags
        tags.values().forEach(n -> n.entries = List.of());
        newTags.forEach((tag, list) -> method_40260(tag).entries = List.copyOf(list));
    }

    /** Reads data/<ns>/tags/<registry path>/<name>.json files (with "#tag" references) and binds them. */
    public void loadTags(class_6860 data) {
        class_2960 r = key.method_29177();
        String path = r.method_12836().equals("minecraft") ? r.method_12832() : r.method_12836() + "/" + r.method_12832();
        Map<class_2960, List<String>> raw = new HashMap<>();
        for (String dir : Set.of("tags/" + path, "tags/" + path + "s"))
            data.method_41265(dir, id -> id.method_12832().endsWith(".json")).forEach((id, files) -> {
                String p = id.method_12832();
                List<String> values = raw.computeIfAbsent(id.method_45136(p.substring(dir.length() + 1, p.length() - 5)), k -> new ArrayList<>());
                for (class_3298 file : files) {
                    try (Reader reader = file.method_43039()) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                        for (JsonElement v : json.getAsJsonArray("values"))
                            values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
                    } catch (Exception e) { throw new IllegalStateException("Bad tag file " + id + ": " + e.getMessage(), e); }
                }
            });
        Map<class_6862<T>, List<class_6880<T>>> resolved = new HashMap<>();
        raw.keySet().forEach(id -> resolved.put(class_6862.method_40092(key, id), List.copyOf(resolve(id, raw, new HashSet<>()))));
        method_40257(resolved);
    }

    private Set<class_6880<T>> resolve(class_2960 id, Map<class_2960, List<String>> raw, Set<class_2960> seen) {
        Set<class_6880<T>> out = new LinkedHashSet<>();
        if (!seen.add(id)) return out;
        // An id with no entry, or a #reference to a tag with no file, is skipped, and a reference
        // cycle is cut short by seen, whereas the game's tag loader reports these as errors
        // instead of loading the tag.
        for (String v : raw.getOrDefault(id, List.of())) {
            if (v.startsWith("#")) out.addAll(resolve(new class_2960(v.substring(1)), raw, seen));
            else { var e = byId.get(new class_2960(v)); if (e != null) out.add(e); }
        }
        return out;
    }

    @Override public class_2359<class_6880<T>> method_40295() {
        return new class_2359<>() {
            public int method_10206(class_6880<T> e) { return e instanceof class_6880.class_6883<T> r && r.owner == class_2370.this ? r.rawId : -1; }
            public class_6880<T> method_10200(int id) { return id >= 0 && id < byRaw.size() ? byRaw.get(id) : null; }
            public Iterator<class_6880<T>> iterator() { return List.<class_6880<T>>copyOf(byRaw).iterator(); }
        };
    }

    @Override public int method_10206(T value) { var r = byValue.get(value); return r == null ? -1 : r.rawId; }
    @Override public T method_10200(int id) { return id >= 0 && id < byRaw.size() ? byRaw.get(id).comp_349() : null; }
    @Override public Iterator<T> iterator() { return byRaw.stream().map(class_6880.class_6883::comp_349).toList().iterator(); }
    @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
