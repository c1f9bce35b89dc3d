// Stand-in for the TARDIS Mod: DoorControl.
package net.tardis.mod.control.datas;

import net.tardis.mod.control.Control;
import net.tardis.mod.control.ControlType;

public class DoorControl extends Control<Void> {
    public DoorControl(ControlType<Void> type) { super(type); }
}
