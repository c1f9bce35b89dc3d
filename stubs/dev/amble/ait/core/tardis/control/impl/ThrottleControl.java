// Stand-in for the AIT mod: ThrottleControl; a right click takes off.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.Tardis;
import dev.amble.ait.core.tardis.control.Control;

public class ThrottleControl extends Control {
    public ThrottleControl() { super("throttle"); }

    @Override
    public void run(Tardis tardis) { tardis.travel().dematerialize(); }
}
