// Stand-in for Tardis Refined: Control, a kind of console control (a plain one is the generic control).
package whocraft.tardis_refined.common.tardis.control;

import net.minecraft.class_2960;
import whocraft.tardis_refined.TardisRefined;

public class Control {
    private final class_2960 id;

    public Control(String id) {
        this.id = TardisRefined.id(id);
    }

    public class_2960 getId() {
        return id;
    }
}
