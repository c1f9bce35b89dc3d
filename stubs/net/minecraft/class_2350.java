// Stand-in for Minecraft: Direction with Axis and AxisDirection (only what acuatardisgadgets calls).
package net.minecraft;

public enum class_2350 implements class_3542 {
    field_11033(1, -1, "down", class_2352.field_11060, class_2351.field_11052, 0, -1, 0),
    field_11036(0, -1, "up", class_2352.field_11056, class_2351.field_11052, 0, 1, 0),
    field_11043(3, 2, "north", class_2352.field_11060, class_2351.field_11051, 0, 0, -1),
    field_11035(2, 0, "south", class_2352.field_11056, class_2351.field_11051, 0, 0, 1),
    field_11039(5, 1, "west", class_2352.field_11060, class_2351.field_11048, -1, 0, 0),
    field_11034(4, 3, "east", class_2352.field_11056, class_2351.field_11048, 1, 0, 0);

    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};
    private final int opposite, horizontal;
    private final String name;
    private final class_2352 direction;
    private final class_2351 axis;
    private final class_2382 vector;

    class_2350(int opposite, int horizontal, String name, class_2352 direction, class_2351 axis, int x, int y, int z) {
        this.opposite = opposite; this.horizontal = horizontal; this.name = name; this.direction = direction; this.axis = axis; vector = new class_2382(x, y, z);
    }

    public static class_2350 method_10139(int i) { return HORIZONTAL[Math.abs(i % 4)]; } // fromHorizontal
    public static class_2350 method_10168(String name) { for (class_2350 d : values()) if (d.name.equals(name)) return d; return null; } // byName
    public static class_2350 method_10150(double rotation) { return method_10139(class_3532.method_15357(rotation / 90.0 + 0.5) & 3); } // fromRotation
    public float method_10144() { return (horizontal & 3) * 90; } // asRotation
    public String method_10151() { return name; } // getName
    public class_2350 method_10153() { return values()[opposite]; } // getOpposite
    public class_2382 method_10163() { return vector; } // getVector
    public class_2351 method_10166() { return axis; } // getAxis
    public class_2352 method_10171() { return direction; } // getDirection
    @Override public String method_15434() { return name; }
    @Override public String toString() { return name; }

    public enum class_2351 implements class_3542 { // Axis
        field_11048, field_11052, field_11051; // X, Y, Z
        @Override public String method_15434() { return this == field_11048 ? "x" : this == field_11052 ? "y" : "z"; }
    }

    public enum class_2352 { // AxisDirection
        field_11056, field_11060; // POSITIVE, NEGATIVE
    }
}
