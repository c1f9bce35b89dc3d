// Stand-in for Tardis Refined: DimensionalControl, a kind of console control.
package whocraft.tardis_refined.common.tardis.control.flight;

import whocraft.tardis_refined.common.tardis.control.Control;

public class DimensionalControl extends Control {
    public DimensionalControl(String id) {
        super(id);
    }
}
