// Stand-in for Minecraft PropertyDelegate (intermediary class_3913) (only what acuatardisgadgets calls).
package net.minecraft;

public interface class_3913 {
    int method_17390(int index); // get

    void method_17391(int index, int value); // set

    int method_17389(); // size
}
