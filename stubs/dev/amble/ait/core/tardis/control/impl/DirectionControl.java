// Stand-in for the AIT mod: DirectionControl.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.control.Control;

public class DirectionControl extends Control {
    public DirectionControl() { super("direction"); }
}
