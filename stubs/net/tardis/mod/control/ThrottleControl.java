// Stand-in for the TARDIS Mod: ThrottleControl.
package net.tardis.mod.control;

public class ThrottleControl extends Control<Float> {
    public ThrottleControl(ControlType<Float> type) { super(type); }
}
