// Stand-in for Tardis Refined: RandomControl, a kind of console control.
package whocraft.tardis_refined.common.tardis.control.flight;

import whocraft.tardis_refined.common.tardis.control.Control;

public class RandomControl extends Control {
    public RandomControl(String id) {
        super(id);
    }
}
