// Stand-in for Minecraft ItemEntity: an item entity at a place in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        // The stack is ignored here; Minecraft's item entity holds it.
        super(class_1299.field_6052, world);
        method_23327(x, y, z);
    }
}
