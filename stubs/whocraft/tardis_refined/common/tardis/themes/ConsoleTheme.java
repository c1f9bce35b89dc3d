// Stand-in for Tardis Refined: ConsoleTheme, the controls of a console, in order.
package whocraft.tardis_refined.common.tardis.themes;

import java.util.Arrays;
import java.util.function.Supplier;
import whocraft.tardis_refined.common.tardis.control.Control;
import whocraft.tardis_refined.common.tardis.control.ControlSpecification;
import static whocraft.tardis_refined.registry.TRControlRegistry.*;

public class ConsoleTheme {
    @SafeVarargs
    private static ConsoleTheme of(Supplier<Control>... controls) {
        return new ConsoleTheme(Arrays.stream(controls).map(c -> new ControlSpecification(c.get())).toArray(ControlSpecification[]::new));
    }

    public static final ConsoleTheme FACTORY = of(THROTTLE, HANDBRAKE, GENERIC_NO_SHOW, RANDOM, X, Y, Z, INCREMENT, GENERIC_NO_SHOW, ROTATE,
            DIMENSION, FAST_RETURN, FUEL, READOUT, DOOR_TOGGLE, MONITOR, GENERIC_NO_SHOW);
    private final ControlSpecification[] specifications;

    public ConsoleTheme(ControlSpecification[] specifications) {
        this.specifications = specifications;
    }

    public ControlSpecification[] getControlSpecificationList() {
        return specifications;
    }
}
