// Stand-in for Minecraft TimerCallbackSerializer: the registered timer callback serializers, by id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.MinecraftServer;

public class class_233<C> {
    /**
     * This starts empty, while Minecraft's instance already holds the function and function-tag
     * callbacks.
     */
    public static final class_233<MinecraftServer> field_1306 = new class_233<>();
    private final Map<class_2960, class_234.class_235<C, ?>> byId = new ConcurrentHashMap<>();

    public class_233<C> method_971(class_234.class_235<C, ?> serializer) {
        byId.put(serializer.method_978(), serializer);
        return this;
    }
}
