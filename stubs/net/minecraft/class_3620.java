// Stand-in for Minecraft MapColor: the colour a block shows on maps.
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16008 = new class_3620(0, 0), field_15987 = new class_3620(15, 14188339), field_16026 = new class_3620(23, 5013401);
    public final int field_16021, field_16011;

    private class_3620(int id, int color) {
        field_16021 = id;
        field_16011 = color;
    }
}
