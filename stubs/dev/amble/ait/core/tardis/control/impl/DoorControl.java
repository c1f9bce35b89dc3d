// Stand-in for the AIT mod: DoorControl.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.control.Control;

public class DoorControl extends Control {
    public DoorControl() { super("door_control"); }
}
