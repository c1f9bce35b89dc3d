// Stand-in for Tardis Refined: IncrementControl, a kind of console control.
package whocraft.tardis_refined.common.tardis.control.flight;

import whocraft.tardis_refined.common.tardis.control.Control;

public class IncrementControl extends Control {
    public IncrementControl(String id) {
        super(id);
    }
}
