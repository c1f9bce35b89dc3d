// Stand-in for Minecraft EntityTrackingListener: something that packets for a player can be sent to.
package net.minecraft;

public interface class_5629 {
    void method_14364(Object packet);
}
