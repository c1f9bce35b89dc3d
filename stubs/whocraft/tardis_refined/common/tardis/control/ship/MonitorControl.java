// Stand-in for Tardis Refined: MonitorControl, a kind of console control.
package whocraft.tardis_refined.common.tardis.control.ship;

import whocraft.tardis_refined.common.tardis.control.Control;

public class MonitorControl extends Control {
    public MonitorControl(String id) {
        super(id);
    }
}
