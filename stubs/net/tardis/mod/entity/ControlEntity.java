// Stand-in for the TARDIS Mod: ControlEntity, a console control in an interior world.
package net.tardis.mod.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.tardis.mod.Tardis;
import net.tardis.mod.control.Control;

public class ControlEntity<T> extends class_1297 {
    private final Control<T> control;

    public ControlEntity(class_1937 world, Control<T> control) {
        super(Tardis.CONTROL, world);
        this.control = control;
    }

    public Control<T> getControl() {
        return control;
    }
}
