// Stand-in for the AIT mod: YControl.
package dev.amble.ait.core.tardis.control.impl.pos;

import dev.amble.ait.core.tardis.control.Control;

public class YControl extends Control {
    public YControl() { super("y"); }
}
