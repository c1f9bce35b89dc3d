/*
 * Record packet carrying a set of class_5321 keys and one class_2338 position. encode writes the
 * set first and then the position. decode reads them back in that order into a new HashSet, so
 * changing the order in one method means changing it in the other.
 */
package net.valvilor.acuatardisgadgets.network.payload.dimension_select;

import java.util.HashSet;
import java.util.Set;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.network.CustomPacket;
import net.minecraft.class_2338;
import net.minecraft.class_7924;
import net.minecraft.class_2540;
import net.minecraft.class_5321;
import net.minecraft.class_2960;
import net.minecraft.class_1937;

public record OpenDimensionScreenS2C(Set<class_5321<class_1937>> dimensions, class_2338 controlPos) implements CustomPacket {

    public static final class_2960 ID = AcuaTARDISGadgets.getID("dimension_select/open");

    public static OpenDimensionScreenS2C decode(class_2540 buf) {
        return new OpenDimensionScreenS2C(
                buf.method_34068(HashSet::new, b -> b.method_44112(class_7924.field_41223)),
                buf.method_10811()
        );
    }

    @Override
    public void encode(class_2540 buf) {
        // Elements go out in the set's own iteration order, and the receiving HashSet keeps no
        // order, so callers get no ordering.
        buf.method_34062(dimensions, (b, e) -> b.method_44116(e));
        buf.method_10807(controlPos);
    }

    @Override
    public class_2960 getID() {
        return ID;
    }
}
