// Stand-in for the Mini TARDIS mod: its entry (the stand-in loader makes it; it loads and saves the TARDISes with the server), registering the console blocks (with block items).
package dev.enjarai.minitardis.block;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.enjarai.minitardis.block.console.ConsoleComparatorBlock;
import dev.enjarai.minitardis.block.console.ConsoleInput;
import dev.enjarai.minitardis.component.TardisHolder;
import net.minecraft.*;
import net.minecraftforge.fml.common.Mod;

@Mod("mini_tardis")
public final class ModBlocks {
    public static final class_2248 CONSOLE_SCREEN = console("console_screen"), WALL_SCREEN = console("wall_screen"),
            HANDBRAKE = console("handbrake"), POWER_COUPLING = console("power_coupling"), REFUEL_TOGGLE = console("refuel_toggle"),
            RESET_DESTINATION_BUTTON = console("reset_destination_button"), NUDGE_DESTINATION_BUTTON_1 = console("nudge_destination_button_1"),
            NUDGE_DESTINATION_BUTTON_2 = console("nudge_destination_button_2"), VERTICAL_NUDGE_DESTINATION_BUTTON = console("vertical_nudge_destination_button"),
            COORDINATE_SCALE_SELECTOR = console("coordinate_scale_selector"), ROTATION_SELECTOR = console("rotation_selector"),
            STATE_COMPARATOR = register("state_comparator", new ConsoleComparatorBlock(class_4970.class_2251.method_9637()));

    // The TARDISes of a save come back as its server starts and are saved as it stops.
    public ModBlocks() {
        LifecycleEvent.SERVER_STARTING.register(TardisHolder::load);
        LifecycleEvent.SERVER_STOPPING.register(TardisHolder::save);
    }

    private static class_2248 console(String id) { return register(id, new ConsoleBlock(class_4970.class_2251.method_9637())); }

    private static class_2248 register(String id, class_2248 block) {
        class_2960 key = new class_2960("mini_tardis", id);
        class_2378.method_10230(class_7923.field_41178, key, new class_1747(block, new class_1792.class_1793()));
        return class_2378.method_10230(class_7923.field_41175, key, block);
    }

    // A console block with a facing.
    public static class ConsoleBlock extends class_2383 implements ConsoleInput {
        public ConsoleBlock(class_4970.class_2251 settings) { super(settings); }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11177); }
    }
}
