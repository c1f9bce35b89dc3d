// Stand-in for the TARDIS Mod: FastReturnControl.
package net.tardis.mod.control;

public class FastReturnControl extends Control<Void> {
    public FastReturnControl(ControlType<Void> type) { super(type); }
}
