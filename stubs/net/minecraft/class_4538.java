// Stand-in for Minecraft WorldView: chunks, biomes, heights, dimension, registries and features of a world.
package net.minecraft;

public interface class_4538 extends class_1922 {
    class_2791 method_22342(int x, int z, class_2806 status);

    default class_2791 method_22350(class_2338 pos) {
        return method_22342(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_16423);
    }

    class_6880<class_1959> method_23753(class_2338 pos);

    class_5455 method_30349();

    class_7699 method_45162();

    class_2874 method_8597();

    boolean method_8608();

    int method_8624(class_2902.class_2903 type, int x, int z);
}
