// Stand-in for Minecraft EntityLike: what an entity manager needs to know of an entity.
package net.minecraft;

import java.util.UUID;

public interface class_5568 {
    UUID method_5667();

    class_2338 method_24515();

    void method_31745(class_1297.class_5529 reason);
}
