// Stand-in for the AIT mod: RandomiserControl.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.control.Control;

public class RandomiserControl extends Control {
    public RandomiserControl() { super("randomiser"); }
}
