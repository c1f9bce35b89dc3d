// Stand-in for Architectury API: ItemPropertiesRegistry (item model predicate providers by item and name).
package dev.architectury.registry.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1792;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_7391;
import org.jetbrains.annotations.Nullable;

public final class ItemPropertiesRegistry {
    private static final Map<class_1792, Map<class_2960, class_7391>> PROPERTIES = new ConcurrentHashMap<>();

    public static class_7391 register(class_1935 item, class_2960 name, class_7391 function) {
        PROPERTIES.computeIfAbsent(item.method_8389(), i -> new ConcurrentHashMap<>()).put(name, function);
        return function;
    }

    /** For the host: the provider of a property of an item, or null. */
    public static @Nullable class_7391 get(class_1792 item, class_2960 name) {
        return PROPERTIES.getOrDefault(item, Map.of()).get(name);
    }
}
