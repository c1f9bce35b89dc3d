// Stand-in for the TARDIS Mod: RefuelerControl.
package net.tardis.mod.control;

public class RefuelerControl extends Control<Boolean> {
    public RefuelerControl(ControlType<Boolean> type) { super(type); }
}
