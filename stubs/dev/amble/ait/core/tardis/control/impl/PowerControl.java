// Stand-in for the AIT mod: PowerControl.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.control.Control;

public class PowerControl extends Control {
    public PowerControl() { super("power"); }
}
