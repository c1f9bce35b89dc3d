// Stand-in for the AIT mod: FastReturnControl.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.control.Control;

public class FastReturnControl extends Control {
    public FastReturnControl() { super("fast_return"); }
}
