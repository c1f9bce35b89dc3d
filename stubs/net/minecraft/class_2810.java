// Stand-in for Minecraft StructureHolder: structure starts and references kept by a chunk.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.Map;

public interface class_2810 {
    class_3449 getStructureStart(class_3195 structure);

    Map<class_3195, LongSet> method_12179();
}
