// Stand-in for the AIT mod: ControlBlockEntity, the block entity of a control block; its control is set when assigned.
package dev.amble.ait.core.blockentities.control;

import dev.amble.ait.core.AITItems;
import dev.amble.ait.core.tardis.control.Control;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class ControlBlockEntity extends class_2586 {
    public Control control;

    public ControlBlockEntity(class_2338 pos, class_2680 state) { super(AITItems.CONTROL_BLOCK_ENTITY, pos, state); }

    public Control getControl() { return control; }
}
