// Stand-in for Minecraft Clearable: something whose contents can be cleared.
package net.minecraft;

public interface class_3829 {
    void method_5448();
}
