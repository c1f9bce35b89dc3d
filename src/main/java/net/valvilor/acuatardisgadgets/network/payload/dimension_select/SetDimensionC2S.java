/*
 * Record packet carrying one class_5321 key and a class_2338 position, the single-key counterpart
 * of OpenDimensionScreenS2C under the same ID prefix.
 */
package net.valvilor.acuatardisgadgets.network.payload.dimension_select;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.minecraft.class_2338;
import net.minecraft.class_7924;
import net.minecraft.class_2540;
import net.minecraft.class_5321;
import net.minecraft.class_2960;
import net.minecraft.class_1937;

public record SetDimensionC2S(class_5321<class_1937> dimension, class_2338 controlPos) implements CustomPacket {
    public static final class_2960 ID = AcuaTARDISGadgets.getID("dimension_select/select");

    /**
     * Reads the key before the position, matching the order encode writes them; swapping the order
     * on only one side would misread both fields.
     */
    public static SetDimensionC2S decode(class_2540 buf) {
        return new SetDimensionC2S(
                buf.method_44112(class_7924.field_41223),
                buf.method_10811()
        );
    }

    @Override
    public void encode(class_2540 buf) {
        buf.method_44116(dimension);
        buf.method_10807(controlPos);
    }

    @Override
    public class_2960 getID() {
        return ID;
    }
}
