// Stand-in for the TARDIS Mod: AxisControl, the coordinate control of one axis.
package net.tardis.mod.control;

import net.minecraft.class_2350;

public class AxisControl extends Control<Void> {
    public final class_2350.class_2351 axis;

    public AxisControl(ControlType<Void> type, class_2350.class_2351 axis) {
        super(type);
        this.axis = axis;
    }
}
