// Stand-in for Minecraft HeightLimitView: the lowest and highest block rows of a world.
package net.minecraft;

public interface class_5539 {
    int method_31607();

    int method_31600();
}
