// Stand-in for Tardis Refined: RotationControl, a kind of console control.
package whocraft.tardis_refined.common.tardis.control.flight;

import whocraft.tardis_refined.common.tardis.control.Control;

public class RotationControl extends Control {
    public RotationControl(String id) {
        super(id);
    }
}
