// Stand-in for Minecraft: MutableText, literal or translatable content with siblings and a color (only what
// acuatardisgadgets calls).
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class class_5250 implements class_2561 {
    final String literal, key, fallback;
    final Object[] args;
    final List<class_2561> siblings = new ArrayList<>();
    /**
     * One color stands in for Minecraft's whole style, so equality compares only this.
     */
    class_124 color;

    class_5250(String literal, String key, String fallback, Object[] args) { this.literal = literal; this.key = key; this.fallback = fallback; this.args = args; }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; } // append
    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); } // append
    public class_5250 method_27692(class_124 f) { color = f; return this; } // formatted

    @Override public class_5250 method_27661() {
        class_5250 t = new class_5250(literal, key, fallback, args);
        t.siblings.addAll(siblings); t.color = color;
        return t;
    }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(key == null ? literal : format());
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }

    private String format() { // %s and %n$s take the arguments in turn or by index, %% is a percent sign
        String pattern = Lang.get(key);
        if (pattern == null) pattern = fallback != null ? fallback : key;
        StringBuilder b = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) { b.append(c); continue; }
            // A percent sign before any other character is kept here, where Minecraft rejects the
            // pattern and shows it unformatted.
            int j = i + 1, index = -1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
            if (j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') { index = Integer.parseInt(pattern.substring(i + 1, j)) - 1; i = j + 1; }
            else if (pattern.charAt(i + 1) == 's') { index = next++; i++; }
            else if (pattern.charAt(i + 1) == '%') { b.append('%'); i++; continue; }
            else { b.append(c); continue; }
            // An index past the arguments gives an empty string here; Minecraft instead shows the
            // whole pattern unformatted.
            Object a = index >= 0 && index < args.length ? args[index] : "";
            b.append(a instanceof class_2561 t ? t.getString() : String.valueOf(a));
        }
        return b.toString();
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(literal, t.literal) && Objects.equals(key, t.key) && Objects.equals(fallback, t.fallback)
                && Arrays.equals(args, t.args) && siblings.equals(t.siblings) && color == t.color;
    }
    @Override public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), siblings); }
    @Override public String toString() { return getString(); }
}
