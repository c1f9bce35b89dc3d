// Stand-in for Minecraft FishingBobberEntity: a fishing bobber, which knows whether it floats in open water.
package net.minecraft;

public class class_1536 extends class_1297 {
    private boolean inOpenWater = true;

    public class_1536(class_1937 world) {
        super(class_1299.field_6133, world);
    }

    /**
     * Always true here; Minecraft works it out from the surrounding water.
     */
    public boolean method_26088() {
        return inOpenWater;
    }
}
