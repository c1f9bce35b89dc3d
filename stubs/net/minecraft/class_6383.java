// Stand-in for Minecraft Narratable (client GUI narration).
package net.minecraft;

public interface class_6383 {
    void method_37020(class_6382 builder); // appendNarrations
}
