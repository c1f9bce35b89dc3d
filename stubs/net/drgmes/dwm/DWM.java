// Stand-in for the Doctor Who Mod: its entry (loading and saving the TARDISes with the server), texts, TARDIS dimension type, blocks, items and entity type (only what acuatardisgadgets and the stand-in need).
package net.drgmes.dwm;

import dev.architectury.event.events.common.LifecycleEvent;
import java.util.Set;
import net.drgmes.dwm.blocks.tardis.consoleunit.TardisConsoleUnitBlock;
import net.drgmes.dwm.blocks.tardis.consoleunit.TardisConsoleUnitBlockEntity;
import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.drgmes.dwm.entities.tardis.consoleunit.controls.TardisConsoleControlEntity;
import net.drgmes.dwm.items.tardis.keys.TardisKeyItem;
import net.minecraft.*;
import net.minecraftforge.fml.common.Mod;

@Mod(DWM.MODID)
public class DWM {
    public static final String MODID = "dwm";
    public static final class_2874 TARDIS_DIMENSION_TYPE = class_2874.of("dwm:tardis", 1, -64, 384);
    public static final class_1792 TARDIS_KEY = class_2378.method_10230(class_7923.field_41178, getIdentifier("tardis_key_1"), new TardisKeyItem());
    public static final class_2248 TARDIS_EXTERIOR = block("tardis_exterior_police_box", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 TARDIS_CONSOLE_UNIT = block("tardis_console_unit", new TardisConsoleUnitBlock());
    public static final class_2591<TardisConsoleUnitBlockEntity> TARDIS_CONSOLE_UNIT_BE = class_2378.method_10230(class_7923.field_41181,
            getIdentifier("tardis_console_unit"), new class_2591<>(TardisConsoleUnitBlockEntity::new, Set.of(TARDIS_CONSOLE_UNIT), null));
    public static final class_1299<TardisConsoleControlEntity> TARDIS_CONSOLE_CONTROL = class_2378.method_10230(class_7923.field_41177,
            getIdentifier("tardis_console_control"), new class_1299<>(0.25f, 0.25f));

    // The TARDISes of a save come back as its server starts and are saved as it stops.
    public DWM() {
        LifecycleEvent.SERVER_STARTING.register(TardisStateManager::load);
        LifecycleEvent.SERVER_STOPPING.register(TardisStateManager::save);
    }

    public static class_2960 getIdentifier(String path) {
        return new class_2960(MODID, path);
    }

    private static class_2248 block(String id, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, getIdentifier(id), block);
        class_1747 item = class_2378.method_10230(class_7923.field_41178, getIdentifier(id), new class_1747(block, new class_1792.class_1793()));
        item.method_7713(class_1792.field_8003, item);
        return block;
    }

    public static class TEXTS {
        public static final class_2561 ARGUMENT_INVALID_TARDIS = class_2561.method_43471("argument.dwm.tardis.invalid");
    }
}
