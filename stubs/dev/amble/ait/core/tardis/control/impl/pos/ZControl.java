// Stand-in for the AIT mod: ZControl.
package dev.amble.ait.core.tardis.control.impl.pos;

import dev.amble.ait.core.tardis.control.Control;

public class ZControl extends Control {
    public ZControl() { super("z"); }
}
