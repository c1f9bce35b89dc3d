// Stand-in for Minecraft ModifiableWorld: putting blocks and entities into a world.
package net.minecraft;

public interface class_1945 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    default boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    boolean method_8649(class_1297 entity);
}
