// Stand-in for Minecraft ConcentricRingsStructurePlacement: starts in rings around the origin (their chunks come from the placement calculator).
package net.minecraft;

public class class_6871 extends class_6874 {
    private static final Object TYPE = class_2378.method_10230(class_7923.field_41145, new class_2960("concentric_rings"), class_6871.class);
    public class_6871() {
        super(new class_2382(0, 0, 0));
    }

    @Override
    public Object method_40166() {
        return TYPE;
    }
}
