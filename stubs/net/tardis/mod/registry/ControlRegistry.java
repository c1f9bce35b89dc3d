// Stand-in for the TARDIS Mod: ControlRegistry, the control types (a console gets one control entity of each).
package net.tardis.mod.registry;

import java.util.function.Supplier;
import net.minecraft.class_2350;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import net.tardis.mod.control.*;
import net.tardis.mod.control.datas.DoorControl;

public class ControlRegistry {
    private static final TardisRegistry<ControlType<?>> TYPES = new TardisRegistry<>();
    public static final Supplier<IForgeRegistry<ControlType<?>>> REGISTRY = () -> TYPES;
    public static final RegistryObject<ControlType<Float>> THROTTLE = TYPES.register("throttle", new ControlType<>(0F, ThrottleControl::new));
    public static final RegistryObject<ControlType<Boolean>> HANDBRAKE = TYPES.register("handbrake", new ControlType<>(true, Control::new)),
            STABILIZERS = TYPES.register("stabilizers", new ControlType<>(true, Control::new)),
            REFUELER = TYPES.register("refueler", new ControlType<>(false, RefuelerControl::new));
    public static final RegistryObject<ControlType<class_2350>> FACING = TYPES.register("facing", new ControlType<>(class_2350.field_11043, FacingControl::new));
    public static final RegistryObject<ControlType<Void>> MONITOR = TYPES.register("monitor", new ControlType<>(null, MonitorControl::new));

    static {
        TYPES.register("dimension", new ControlType<Void>(null, DimensionControl::new));
        TYPES.register("randomizer", new ControlType<Void>(null, RandomizerControl::new));
        TYPES.register("increment", new ControlType<>(10, IncrementControl::new));
        TYPES.register("x", new ControlType<Void>(null, t -> new AxisControl(t, class_2350.class_2351.field_11048)));
        TYPES.register("y", new ControlType<Void>(null, t -> new AxisControl(t, class_2350.class_2351.field_11052)));
        TYPES.register("z", new ControlType<Void>(null, t -> new AxisControl(t, class_2350.class_2351.field_11051)));
        TYPES.register("door", new ControlType<Void>(null, DoorControl::new));
        TYPES.register("sonic_port", new ControlType<Void>(null, SonicPortControl::new));
        TYPES.register("fast_return", new ControlType<Void>(null, FastReturnControl::new));
    }
}
