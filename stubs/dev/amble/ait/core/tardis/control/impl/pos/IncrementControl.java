// Stand-in for the AIT mod: IncrementControl.
package dev.amble.ait.core.tardis.control.impl.pos;

import dev.amble.ait.core.tardis.control.Control;

public class IncrementControl extends Control {
    public IncrementControl() { super("increment"); }
}
