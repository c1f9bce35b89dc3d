/*
 * Record packet holding one class_2561 value, which encode writes to a class_2540 and parse reads
 * back, tagged with a shared ID.
 */
package net.valvilor.acuatardisgadgets.network.payload.destination_encoder;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public record SetEncoderMessageS2C(class_2561 message) implements CustomPacket {

    public static final class_2960 ID = AcuaTARDISGadgets.getID("set_encoder_message");

    /**
     * Builds a new record from the class_2540 by reading exactly the one value encode writes, so
     * the two methods must stay paired.
     */
    public static SetEncoderMessageS2C parse(class_2540 buf) {
        return new SetEncoderMessageS2C(buf.method_10808());
    }

    @Override
    public void encode(class_2540 buf) {
        buf.method_10805(message);
    }

    @Override
    public class_2960 getID() {
        return ID;
    }
}
