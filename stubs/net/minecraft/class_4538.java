// Stand-in for Minecraft WorldView: chunks, registries and features of a world.
package net.minecraft;

public interface class_4538 extends class_1922 {
    class_2791 method_22342(int x, int z, class_2806 status);

    default class_2791 method_22350(class_2338 pos) {
        return method_22342(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_16423);
    }

    class_5455 method_30349();

    class_7699 method_45162();
}
