// Stand-in for Minecraft NarrationMessageBuilder: collects narration parts per message (client GUI).
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_6382 {
    public final Map<class_6381, class_2561> parts = new EnumMap<>(class_6381.class);

    public void method_37034(class_6381 part, class_2561 text) { parts.put(part, text); } // put

    /**
     * The new builder is unlinked, so its parts are lost, unlike Minecraft.
     */
    public class_6382 method_37031() { return new class_6382(); } // nextMessage
}
