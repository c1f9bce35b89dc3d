// Stand-in for Tardis Refined: HandbrakeControl, a kind of console control.
package whocraft.tardis_refined.common.tardis.control.flight;

import whocraft.tardis_refined.common.tardis.control.Control;

public class HandbrakeControl extends Control {
    public HandbrakeControl(String id) {
        super(id);
    }
}
