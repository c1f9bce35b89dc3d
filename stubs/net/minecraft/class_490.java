// Stand-in for Minecraft InventoryScreen: only its entity drawing helper, which draws nothing.
package net.minecraft;

import org.joml.Quaternionf;

public class class_490 {
    public static void method_48472(class_332 context, int x, int y, int size, Quaternionf rotation, Quaternionf cameraRotation, class_1309 entity) {} // drawEntity
}
