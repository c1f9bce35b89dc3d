// Stand-in for Minecraft: Formatting (only the colors acuatardisgadgets uses).
package net.minecraft;

public enum class_124 {
    field_1065("gold", '6'), field_1060("green", 'a'), field_1061("red", 'c');

    private final String name;
    private final char code;

    class_124(String name, char code) { this.name = name; this.code = code; }

    public String method_537() { return name; } // getName
    /**
     * Matches only the exact lowercase name here, unlike Minecraft, which lowercases the name and
     * drops non-letters before looking it up.
     */
    public static class_124 method_533(String name) { for (class_124 f : values()) if (f.name.equals(name)) return f; return null; } // byName
    @Override public String toString() { return "\u00a7" + code; }
}
