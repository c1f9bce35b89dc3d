// Stand-in for TARDIM: TRDDimensions, the one dimension all TARDIM interiors share.
package com.swdteam.tardim.common.init;

import net.minecraft.*;

public class TRDDimensions {
    public static final class_5321<class_1937> TARDIS = class_5321.method_29179(class_7924.field_41223, new class_2960("tardim", "tardis_dimension"));
    public static final class_2874 TYPE = class_2874.of("tardim:tardis", 1, 0, 256);
}
