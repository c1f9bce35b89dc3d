// Stand-in for Minecraft WorldChunk: a chunk of a live world, whose block entities are those of the world inside it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2818 extends class_2791 {
    public class_2818(class_1937 world, class_1923 pos) {
        super(world, pos);
    }

    public Map<class_2338, class_2586> method_12214() {
        Map<class_2338, class_2586> map = new HashMap<>();
        world.blockEntities.forEach((p, be) -> {
            if (p.method_10263() >> 4 == method_12004().field_9181 && p.method_10260() >> 4 == method_12004().field_9180) map.put(p, be);
        });
        return map;
    }
}
