// Stand-in for Minecraft ConcentricRingsStructurePlacement: count starts in rings around the origin, distance chunks apart, spread of them on the first ring (the placement calculator works out their chunks from the seed).
package net.minecraft;

public class class_6871 extends class_6874 {
    private static final Object TYPE = class_2378.method_10230(class_7923.field_41145, new class_2960("concentric_rings"), class_6871.class);
    final int distance, spread, count;

    public class_6871(int distance, int spread, int count) {
        super(new class_2382(0, 0, 0));
        this.distance = distance;
        this.spread = spread;
        this.count = count;
    }

    @Override
    public Object method_40166() {
        return TYPE;
    }
}
