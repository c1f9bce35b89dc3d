// Stand-in for the AIT mod: ConsoleControlEntity, the clickable entity of one console control; a right click runs it.
package dev.amble.ait.core.entities;

import dev.amble.ait.core.AITItems;
import dev.amble.ait.core.tardis.control.Control;
import dev.amble.ait.core.world.TardisServerWorld;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

public class ConsoleControlEntity extends class_1297 {
    private final Control control;

    public ConsoleControlEntity(class_1937 world, Control control) {
        super(AITItems.CONSOLE_CONTROL, world);
        this.control = control;
    }

    public Control getControl() { return control; }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Player and hand are ignored and there is no permission check, while AIT's entity passes
        // the clicking player on to the control.
        if (!(method_37908() instanceof TardisServerWorld world)) return class_1269.field_5811;
        control.run(world.getTardis());
        return class_1269.field_5812;
    }
}
