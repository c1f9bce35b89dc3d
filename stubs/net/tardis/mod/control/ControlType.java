// Stand-in for the TARDIS Mod: ControlType, a registered kind of control with its data's default value.
package net.tardis.mod.control;

import java.util.function.Function;
import net.tardis.mod.control.datas.ControlData;

public class ControlType<T> {
    private final T defaultValue;
    private final Function<ControlType<T>, ? extends Control<T>> factory;

    public ControlType(T defaultValue, Function<ControlType<T>, ? extends Control<T>> factory) {
        this.defaultValue = defaultValue;
        this.factory = factory;
    }

    public Control<T> create() {
        return factory.apply(this);
    }

    public ControlData<T> createData() {
        return new ControlData<>(defaultValue);
    }
}
