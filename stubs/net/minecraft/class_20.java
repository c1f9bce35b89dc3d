// Stand-in for Minecraft MapIcon (intermediary class_20) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_20 {
    private final byte x, z;
    private final class_2561 text;

    public class_20(byte x, byte z, class_2561 text) {
        this.x = x;
        this.z = z;
        this.text = text;
    }

    public byte method_90() { return x; }

    public byte method_91() { return z; }

    public class_2561 method_88() { return text; }
}
