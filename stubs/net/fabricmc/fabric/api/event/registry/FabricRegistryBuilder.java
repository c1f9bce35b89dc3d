// Stand-in for Fabric API: FabricRegistryBuilder (creates a simple registry and adds it to the root registry).
package net.fabricmc.fabric.api.event.registry;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2385;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class FabricRegistryBuilder<T, R extends class_2385<T>> {
    /** Attributes of each registry built here, by registry key. */
    public static final Map<class_5321<?>, Set<RegistryAttribute>> ATTRIBUTES = new ConcurrentHashMap<>();
    private final R registry;
    private final Set<RegistryAttribute> attributes = EnumSet.noneOf(RegistryAttribute.class);

    /**
     * Starts with no attributes here, unlike Fabric, whose builder always adds MODDED to every
     * registry it builds.
     */
    private FabricRegistryBuilder(R registry) { this.registry = registry; }

    public static <T> FabricRegistryBuilder<T, class_2370<T>> createSimple(class_5321<class_2378<T>> key) {
        return new FabricRegistryBuilder<>(new class_2370<>(key));
    }

    public FabricRegistryBuilder<T, R> attribute(RegistryAttribute attribute) {
        attributes.add(attribute);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public R buildAndRegister() {
        ATTRIBUTES.put(registry.method_30517(), attributes);
        class_2378.method_10230((class_2378) class_7923.field_41167, registry.method_30517().method_29177(), registry);
        return registry;
    }
}
