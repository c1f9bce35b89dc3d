// Stand-in for Minecraft ItemConvertible (intermediary class_1935) (only what acuatardisgadgets calls).
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
