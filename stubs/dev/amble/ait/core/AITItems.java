// Stand-in for the AIT mod: its entry (the stand-in loader makes it; it loads and saves the TARDISes with the server), registering the items, blocks and types acuatardisgadgets and its data name.
package dev.amble.ait.core;

import dev.amble.ait.api.tardis.link.LinkableItem;
import dev.amble.ait.core.blockentities.control.ControlBlockEntity;
import dev.amble.ait.core.entities.ConsoleControlEntity;
import dev.amble.ait.core.tardis.manager.ServerTardisManager;
import dev.architectury.event.events.common.LifecycleEvent;
import java.util.Set;
import net.minecraft.*;
import net.minecraftforge.fml.common.Mod;

@Mod("ait")
public final class AITItems {
    public static final class_1792 IRON_KEY = item("iron_key", new LinkableItem(new class_1792.class_1793().method_7889(1))),
            SONIC_SCREWDRIVER = item("sonic_screwdriver", new LinkableItem(new class_1792.class_1793().method_7889(1))),
            HAZANDRA = item("hazandra", new LinkableItem(new class_1792.class_1793().method_7889(1))),
            TARDIS_ITEM = item("tardis_item", new class_1792(new class_1792.class_1793()));
    public static final class_2248 CONSOLE = block("console", new class_2248(class_4970.class_2251.method_9637())),
            EXTERIOR = block("exterior", new class_2248(class_4970.class_2251.method_9637())),
            CONTROL_BLOCK = block("control_block", new class_2237(class_4970.class_2251.method_9637()) {
                @Override
                public class_2586 method_10123(class_2338 pos, class_2680 state) { return new ControlBlockEntity(pos, state); }
            });
    public static final class_2591<ControlBlockEntity> CONTROL_BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181,
            new class_2960("ait", "control_block"), new class_2591<>(ControlBlockEntity::new, Set.of(CONTROL_BLOCK), null));
    public static final class_1299<ConsoleControlEntity> CONSOLE_CONTROL = class_2378.method_10230(class_7923.field_41177,
            new class_2960("ait", "console_control"), new class_1299<>(0.5f, 0.5f));

    // The TARDISes of a save come back as its server starts and are saved as it stops.
    public AITItems() {
        LifecycleEvent.SERVER_STARTING.register(ServerTardisManager::load);
        LifecycleEvent.SERVER_STOPPING.register(ServerTardisManager::save);
    }

    private static class_1792 item(String id, class_1792 item) { return class_2378.method_10230(class_7923.field_41178, new class_2960("ait", id), item); }

    private static class_2248 block(String id, class_2248 block) { return class_2378.method_10230(class_7923.field_41175, new class_2960("ait", id), block); }
}
