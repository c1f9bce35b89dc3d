// Stand-in for Architectury API: MenuRegistry (client screen factories per menu type; the host opens screens through create).
package dev.architectury.registry.menu;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3917;
import net.minecraft.class_437;
import org.jetbrains.annotations.Nullable;

public final class MenuRegistry {
    private static final Map<class_3917<?>, ScreenFactory<?, ?>> SCREENS = new ConcurrentHashMap<>();

    public static <H extends class_1703, S extends class_437> void registerScreenFactory(class_3917<? extends H> type, ScreenFactory<H, S> factory) {
        SCREENS.put(type, factory);
    }

    /** For the host: the screen for a menu opened on the client, or null when no factory is registered for its type. */
    @SuppressWarnings("unchecked")
    public static @Nullable class_437 create(class_3917<?> type, class_1703 menu, class_1661 inventory, class_2561 title) {
        ScreenFactory<class_1703, ?> factory = (ScreenFactory<class_1703, ?>) SCREENS.get(type);
        return factory == null ? null : factory.create(menu, inventory, title);
    }

    @FunctionalInterface
    public interface ScreenFactory<H extends class_1703, S extends class_437> {
        S create(H menu, class_1661 inventory, class_2561 title);
    }
}
