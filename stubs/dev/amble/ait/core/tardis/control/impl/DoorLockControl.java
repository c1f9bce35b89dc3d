// Stand-in for the AIT mod: DoorLockControl.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.control.Control;

public class DoorLockControl extends Control {
    public DoorLockControl() { super("door_lock"); }
}
