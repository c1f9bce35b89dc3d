// Stand-in for Tardis Refined: TRDimensionTypes, the dimension type of TARDIS interiors.
package whocraft.tardis_refined.registry;

import net.minecraft.class_2874;
import net.minecraft.class_5321;

public class TRDimensionTypes {
    public static final class_2874 TARDIS_TYPE = class_2874.of("tardis_refined:tardis", 1, -64, 384);
    public static final class_5321<class_2874> TARDIS = TARDIS_TYPE.key();
}
