// Stand-in for the AIT mod: DimensionControl.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.control.Control;

public class DimensionControl extends Control {
    public DimensionControl() { super("dimension"); }
}
