// Stand-in for the AIT mod: XControl.
package dev.amble.ait.core.tardis.control.impl.pos;

import dev.amble.ait.core.tardis.control.Control;

public class XControl extends Control {
    public XControl() { super("x"); }
}
