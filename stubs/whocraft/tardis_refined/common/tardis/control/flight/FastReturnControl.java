// Stand-in for Tardis Refined: FastReturnControl, a kind of console control.
package whocraft.tardis_refined.common.tardis.control.flight;

import whocraft.tardis_refined.common.tardis.control.Control;

public class FastReturnControl extends Control {
    public FastReturnControl(String id) {
        super(id);
    }
}
