// Stand-in for Minecraft KeyBinding: a named binding to one key code.
package net.minecraft;

public class class_304 {
    public final String id;
    public int code;

    public class_304(String id, int code) { this.id = id; this.code = code; }

    public boolean method_1417(int keyCode, int scanCode) { return keyCode == code; } // matchesKey
}
