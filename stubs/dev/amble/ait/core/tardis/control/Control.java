// Stand-in for the AIT mod: Control, a console control known by its id.
package dev.amble.ait.core.tardis.control;

import dev.amble.ait.core.tardis.Tardis;
import net.minecraft.class_2960;

public class Control {
    private final class_2960 id;

    public Control(String id) { this.id = new class_2960("ait", id); }

    public class_2960 id() { return id; }

    // What a right click on the control does to its TARDIS (nothing for most here).
    public void run(Tardis tardis) { }
}
