// Stand-in for Minecraft ModifiableWorld: putting entities into a world.
package net.minecraft;

public interface class_1945 {
    boolean method_8649(class_1297 entity);
}
