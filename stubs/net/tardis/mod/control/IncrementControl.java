// Stand-in for the TARDIS Mod: IncrementControl.
package net.tardis.mod.control;

public class IncrementControl extends Control<Integer> {
    public IncrementControl(ControlType<Integer> type) { super(type); }
}
