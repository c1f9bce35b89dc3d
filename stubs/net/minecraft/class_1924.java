// Stand-in for Minecraft EntityView: the players of a world.
package net.minecraft;

import java.util.List;

public interface class_1924 {
    List<? extends class_1657> method_18456();
}
