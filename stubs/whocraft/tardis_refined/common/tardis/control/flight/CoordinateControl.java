// Stand-in for Tardis Refined: CoordinateControl, the control of one axis of the destination.
package whocraft.tardis_refined.common.tardis.control.flight;

import whocraft.tardis_refined.common.tardis.control.Control;

public class CoordinateControl extends Control {
    private final CoordinateButton button;

    public CoordinateControl(CoordinateButton button) {
        super(button.name().toLowerCase() + "_control");
        this.button = button;
    }
}
