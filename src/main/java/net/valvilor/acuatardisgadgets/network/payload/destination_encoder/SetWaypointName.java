/*
 * Record packet holding one String name, which encode writes with method_10814 and parse reads
 * back with method_19772.
 */
package net.valvilor.acuatardisgadgets.network.payload.destination_encoder;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public record SetWaypointName(String name) implements CustomPacket {

    /**
     * Every instance returns this same constant from getID, so it is built once per class rather
     * than per packet.
     */
    public static final class_2960 ID = AcuaTARDISGadgets.getID("set_name");

    public static SetWaypointName parse(class_2540 buf) {
        return new SetWaypointName(buf.method_19772());
    }

    @Override
    public void encode(class_2540 buf) {
        buf.method_10814(name);
    }

    @Override
    public class_2960 getID() {
        return ID;
    }
}
