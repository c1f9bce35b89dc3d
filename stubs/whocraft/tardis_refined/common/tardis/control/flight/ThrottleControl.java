// Stand-in for Tardis Refined: ThrottleControl, a kind of console control.
package whocraft.tardis_refined.common.tardis.control.flight;

import whocraft.tardis_refined.common.tardis.control.Control;

public class ThrottleControl extends Control {
    public ThrottleControl(String id) {
        super(id);
    }
}
