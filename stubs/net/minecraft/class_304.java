// Stand-in for Minecraft KeyBinding: a binding to one key code.
package net.minecraft;

public class class_304 {
    public int code;

    public class_304(int code) { this.code = code; }

    /**
     * Scan code ignored.
     */
    public boolean method_1417(int keyCode, int scanCode) { return keyCode == code; } // matchesKey
}
