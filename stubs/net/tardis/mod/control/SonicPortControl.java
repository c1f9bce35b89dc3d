// Stand-in for the TARDIS Mod: SonicPortControl.
package net.tardis.mod.control;

public class SonicPortControl extends Control<Void> {
    public SonicPortControl(ControlType<Void> type) { super(type); }
}
