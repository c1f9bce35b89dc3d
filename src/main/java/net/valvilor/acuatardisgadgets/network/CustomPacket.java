/*
 * Contract for outgoing packets, where encode writes the payload and getID names the channel it is
 * sent on.
 */
package net.valvilor.acuatardisgadgets.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public interface CustomPacket {

    void encode(class_2540 buf);

    class_2960 getID();

}
