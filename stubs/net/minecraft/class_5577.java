// Stand-in for Minecraft EntityLookup: the loaded entities of a world, by UUID.
package net.minecraft;

import java.util.UUID;

public interface class_5577<T extends class_5568> {
    T method_31808(UUID uuid);

    Iterable<T> method_31803();
}
