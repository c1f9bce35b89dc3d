// Stand-in for Minecraft ScreenHandlerProvider: a screen that shows a menu.
package net.minecraft;

/**
 * Empty here; Minecraft's version declares a getter for the shown handler.
 */
public interface class_3936<T extends class_1703> {
}
