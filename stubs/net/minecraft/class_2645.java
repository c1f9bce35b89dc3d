// Stand-in for Minecraft: CloseScreenS2CPacket (only what acuatardisgadgets calls).
package net.minecraft;

public class class_2645 {
    /**
     * Sync id dropped.
     */
    public class_2645(int syncId) {}
}
