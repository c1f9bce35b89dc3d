// Stand-in for Minecraft Navigable (client GUI).
package net.minecraft;

public interface class_8083 {
    default int method_48590() { return 0; } // getNavigationOrder
}
