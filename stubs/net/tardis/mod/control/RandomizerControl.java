// Stand-in for the TARDIS Mod: RandomizerControl.
package net.tardis.mod.control;

public class RandomizerControl extends Control<Void> {
    public RandomizerControl(ControlType<Void> type) { super(type); }
}
