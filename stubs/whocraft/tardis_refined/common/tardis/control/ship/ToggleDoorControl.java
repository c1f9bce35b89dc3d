// Stand-in for Tardis Refined: ToggleDoorControl, a kind of console control.
package whocraft.tardis_refined.common.tardis.control.ship;

import whocraft.tardis_refined.common.tardis.control.Control;

public class ToggleDoorControl extends Control {
    public ToggleDoorControl(String id) {
        super(id);
    }
}
