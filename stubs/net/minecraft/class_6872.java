// Stand-in for Minecraft RandomSpreadStructurePlacement: one start per spacing x spacing region, at a seeded spot.
package net.minecraft;

public class class_6872 extends class_6874 {
    private static final Object TYPE = class_2378.method_10230(class_7923.field_41145, new class_2960("random_spread"), class_6872.class);
    private final int spacing, separation, salt;

    public class_6872(int spacing, int separation, int salt) {
        super(new class_2382(0, 0, 0));
        this.spacing = spacing;
        this.separation = separation;
        this.salt = salt;
    }

    public int method_41632() {
        return spacing;
    }

    /**
     * Always spreads linearly, with one nextInt per axis; Minecraft's triangular spread instead
     * averages two draws.
     */
    public class_1923 method_40169(long seed, int chunkX, int chunkZ) {
        int rx = Math.floorDiv(chunkX, spacing), rz = Math.floorDiv(chunkZ, spacing);
        java.util.Random r = new java.util.Random(rx * 341873128712L + rz * 132897987541L + seed + salt);
        int range = spacing - separation;
        return new class_1923(rx * spacing + r.nextInt(range), rz * spacing + r.nextInt(range));
    }

    @Override
    public Object method_40166() {
        return TYPE;
    }
}
