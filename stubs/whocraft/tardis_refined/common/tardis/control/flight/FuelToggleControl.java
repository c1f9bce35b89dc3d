// Stand-in for Tardis Refined: FuelToggleControl, a kind of console control.
package whocraft.tardis_refined.common.tardis.control.flight;

import whocraft.tardis_refined.common.tardis.control.Control;

public class FuelToggleControl extends Control {
    public FuelToggleControl(String id) {
        super(id);
    }
}
