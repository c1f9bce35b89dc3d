// Stand-in for the TARDIS Mod: MonitorControl.
package net.tardis.mod.control;

public class MonitorControl extends Control<Void> {
    public MonitorControl(ControlType<Void> type) { super(type); }
}
