// Stand-in for the TARDIS Mod: SubsystemType, a registered kind of subsystem.
package net.tardis.mod.subsystem;

import java.util.function.Supplier;

public class SubsystemType<T extends Subsystem> {
    public final boolean isRequiredForFlight;
    private final Supplier<T> factory;

    public SubsystemType(boolean isRequiredForFlight, Supplier<T> factory) {
        this.isRequiredForFlight = isRequiredForFlight;
        this.factory = factory;
    }

    public T create() {
        return factory.get();
    }
}
