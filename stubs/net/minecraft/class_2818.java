// Stand-in for Minecraft WorldChunk: a chunk of a live world, whose block entities are those of the world inside it;
// made in the overworld, it gets the starts that the random-spread and concentric-ring structure placements put in it (world generation).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2818 extends class_2791 {
    public class_2818(class_1937 world, class_1923 pos) {
        super(world, pos);
        if (world instanceof class_3218 w && w.method_27983() == class_1937.field_25179) {
            class_7869 placements = w.method_14178().method_46642();
            for (class_3195 s : w.method_30349().method_30530(class_7924.field_41246))
                if (s.placement instanceof class_6872 p ? p.method_40169(placements.method_46714(), pos.field_9181, pos.field_9180).equals(pos)
                        : s.placement instanceof class_6871 c && placements.method_46707(c).contains(pos))
                    setStructureStart(s, new class_3449(s, pos, 0, 1));
        }
    }

    public Map<class_2338, class_2586> method_12214() {
        // A new map each call; Minecraft returns the chunk's own live map.
        Map<class_2338, class_2586> map = new HashMap<>();
        world.blockEntities.forEach((p, be) -> {
            if (p.method_10263() >> 4 == method_12004().field_9181 && p.method_10260() >> 4 == method_12004().field_9180) map.put(p, be);
        });
        return map;
    }
}
