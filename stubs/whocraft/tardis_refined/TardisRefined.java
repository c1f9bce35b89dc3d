// Stand-in for the Tardis Refined mod: its entry (loading and saving the TARDISes with the server), its blocks, items and entity type (only what acuatardisgadgets and the stand-in need).
package whocraft.tardis_refined;

import dev.architectury.event.events.common.LifecycleEvent;
import java.util.Set;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.Mod;
import whocraft.tardis_refined.common.blockentity.console.GlobalConsoleBlockEntity;
import whocraft.tardis_refined.common.blocks.console.GlobalConsoleBlock;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.entity.ControlEntity;
import whocraft.tardis_refined.common.items.KeyItem;

@Mod(TardisRefined.MODID)
public class TardisRefined {
    public static final String MODID = "tardis_refined";
    public static final class_1792 KEY = class_2378.method_10230(class_7923.field_41178, id("key"), new KeyItem());
    public static final class_2248 GLOBAL_CONSOLE_BLOCK = class_2378.method_10230(class_7923.field_41175, id("global_console_block"), new GlobalConsoleBlock());
    public static final class_2591<GlobalConsoleBlockEntity> GLOBAL_CONSOLE_BE = class_2378.method_10230(class_7923.field_41181, id("global_console"),
            new class_2591<>(GlobalConsoleBlockEntity::new, Set.of(GLOBAL_CONSOLE_BLOCK), null));
    public static final class_1299<ControlEntity> CONTROL_ENTITY = class_2378.method_10230(class_7923.field_41177, id("control_entity"), new class_1299<>(0.5f, 0.5f));
    // The running server (null while none runs), for lookups that take only a dimension key.
    public static volatile MinecraftServer server;

    static {
        class_1747 item = class_2378.method_10230(class_7923.field_41178, id("global_console_block"), new class_1747(GLOBAL_CONSOLE_BLOCK, new class_1792.class_1793()));
        item.method_7713(class_1792.field_8003, item);
    }

    // The TARDISes of a save come back as its server starts and are saved as it stops.
    public TardisRefined() {
        LifecycleEvent.SERVER_STARTING.register(s -> {
            server = s;
            TardisLevelOperator.load(s);
        });
        LifecycleEvent.SERVER_STOPPING.register(s -> {
            TardisLevelOperator.save(s);
            server = null;
        });
    }

    public static class_2960 id(String path) {
        return new class_2960(MODID, path);
    }
}
