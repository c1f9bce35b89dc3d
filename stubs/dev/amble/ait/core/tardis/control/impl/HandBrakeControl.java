// Stand-in for the AIT mod: HandBrakeControl; a right click ends a flight.
package dev.amble.ait.core.tardis.control.impl;

import dev.amble.ait.core.tardis.Tardis;
import dev.amble.ait.core.tardis.control.Control;

public class HandBrakeControl extends Control {
    public HandBrakeControl() { super("handbrake"); }

    @Override
    public void run(Tardis tardis) { tardis.travel().rematerialize(); }
}
