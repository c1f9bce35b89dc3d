// Stand-in for Minecraft MusicDiscItem (intermediary class_1813) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_1813 extends class_1792 {
    public class_1813(class_1793 settings) { super(settings); }
}
