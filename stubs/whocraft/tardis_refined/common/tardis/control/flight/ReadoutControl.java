// Stand-in for Tardis Refined: ReadoutControl, a kind of console control.
package whocraft.tardis_refined.common.tardis.control.flight;

import whocraft.tardis_refined.common.tardis.control.Control;

public class ReadoutControl extends Control {
    public ReadoutControl(String id) {
        super(id);
    }
}
