// Stand-in for the AIT mod: MonitorControl.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.control.Control;

public class MonitorControl extends Control {
    public MonitorControl() { super("monitor"); }
}
