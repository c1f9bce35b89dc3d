// Stand-in for Minecraft BlockState: a block with one value for each of its properties.
package net.minecraft;

import java.util.Map;

public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block, Map<class_2741.class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }
}
