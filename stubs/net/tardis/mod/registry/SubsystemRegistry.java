// Stand-in for the TARDIS Mod: SubsystemRegistry, the subsystem types (a new TARDIS has one of each).
package net.tardis.mod.registry;

import java.util.function.Supplier;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import net.tardis.mod.subsystem.Subsystem;
import net.tardis.mod.subsystem.SubsystemType;

public class SubsystemRegistry {
    private static final TardisRegistry<SubsystemType<?>> TYPES = new TardisRegistry<>();
    public static final Supplier<IForgeRegistry<SubsystemType<?>>> TYPE_REGISTRY = () -> TYPES;
    public static final RegistryObject<SubsystemType<Subsystem>> STABILIZERS = TYPES.register("stabilizers", new SubsystemType<>(false, Subsystem::new));

    static {
        TYPES.register("dematerialization_circuit", new SubsystemType<>(true, Subsystem::new));
        TYPES.register("fluid_links", new SubsystemType<>(true, Subsystem::new));
    }
}
