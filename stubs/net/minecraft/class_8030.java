// Stand-in for Minecraft ScreenRect: components are left, top, width, height (client GUI).
package net.minecraft;

public record class_8030(int method_49620, int method_49618, int comp_1196, int comp_1197) {}
