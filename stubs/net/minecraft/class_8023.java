// Stand-in for Minecraft GuiNavigation: tab navigation forward or backward (client GUI).
package net.minecraft;

public record class_8023(boolean forward) {}
