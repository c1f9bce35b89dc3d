// Stand-in for the AIT mod: SonicPortControl.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.control.Control;

public class SonicPortControl extends Control {
    public SonicPortControl() { super("sonic_port"); }
}
