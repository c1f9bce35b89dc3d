// Stand-in for the AIT mod: RefuelerControl.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.control.Control;

public class RefuelerControl extends Control {
    public RefuelerControl() { super("refueler"); }
}
