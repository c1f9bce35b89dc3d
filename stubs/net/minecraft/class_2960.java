// Stand-in for Minecraft: Identifier (only what acuatardisgadgets calls).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class class_2960 implements Comparable<class_2960> {
    public static final Codec<class_2960> field_25139 = Codec.STRING.comapFlatMap(s -> {
        try { return DataResult.success(new class_2960(s)); } catch (IllegalArgumentException e) { return DataResult.error(e::getMessage); }
    }, class_2960::toString);
    private final String ns, path;

    public class_2960(String ns, String path) {
        // Minecraft throws InvalidIdentifierException, not IllegalArgumentException, for these.
        if (!valid(ns, "abcdefghijklmnopqrstuvwxyz0123456789_.-") || !valid(path, "abcdefghijklmnopqrstuvwxyz0123456789_.-/"))
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + ns + ":" + path);
        this.ns = ns; this.path = path;
    }

    public class_2960(String id) { this(split(id)[0], split(id)[1]); }

    private static String[] split(String id) {
        int i = id.indexOf(':');
        return i < 0 ? new String[]{"minecraft", id} : new String[]{i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1)};
    }

    private static boolean valid(String s, String allowed) { return s.chars().allMatch(c -> allowed.indexOf(c) >= 0); }

    public static class_2960 method_12829(String id) { // tryParse
        try { return new class_2960(id); } catch (IllegalArgumentException e) { return null; }
    }

    public String method_12832() { return path; }
    public String method_12836() { return ns; }
    public class_2960 method_45136(String p) { return new class_2960(ns, p); }
    public class_2960 method_45138(String prefix) { return method_45136(prefix + path); }
    public class_2960 method_48331(String suffix) { return method_45136(path + suffix); }
    public String method_42093(String type) { return type + "." + ns + "." + path.replace('/', '.'); } // toTranslationKey
    public String method_48747(String prefix, String suffix) { return method_42093(prefix) + "." + suffix; }
    @Override public String toString() { return ns + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 i && ns.equals(i.ns) && path.equals(i.path); }
    @Override public int hashCode() { return 31 * ns.hashCode() + path.hashCode(); }
    @Override public int compareTo(class_2960 o) { int c = path.compareTo(o.path); return c != 0 ? c : ns.compareTo(o.ns); }
}
