// Stand-in for Minecraft MapColor: the colour a block shows on maps.
package net.minecraft;

public class class_3620 {
    /**
     * These carry no colour or id here, unlike Minecraft's map colours.
     */
    public static final class_3620 field_16008 = new class_3620(), field_15987 = new class_3620(), field_16026 = new class_3620();
}
