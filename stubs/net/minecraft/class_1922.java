// Stand-in for Minecraft BlockView (a type of the world the mod names).
package net.minecraft;

public interface class_1922 {
}
