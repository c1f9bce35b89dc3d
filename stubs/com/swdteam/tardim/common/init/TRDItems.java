// Stand-in for TARDIM: its entry (loading and saving the TARDIMs with the server) and items (the key, whose int NBT key_id names its TARDIM; the TARDIM; block items of the panels).
package com.swdteam.tardim.common.init;

import com.swdteam.tardim.tardim.TardimManager;
import dev.architectury.event.events.common.LifecycleEvent;
import net.minecraft.*;
import net.minecraftforge.fml.common.Mod;

@Mod("tardim")
public class TRDItems {
    public static final class_1792 TARDIM_KEY = item("tardim_key", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 TARDIM = item("tardim", new class_1792(new class_1792.class_1793().method_7889(1)));

    static {
        for (class_2248 block : new class_2248[]{TRDBlocks.COMPUTER, TRDBlocks.PANEL_BUTTONS}) {
            class_1747 item = item(class_7923.field_41175.method_10221(block).method_12832(), new class_1747(block, new class_1792.class_1793()));
            item.method_7713(class_1792.field_8003, item);
        }
    }

    // The TARDIMs of a save come back as its server starts and are saved as it stops.
    public TRDItems() {
        LifecycleEvent.SERVER_STARTING.register(TardimManager::load);
        LifecycleEvent.SERVER_STOPPING.register(TardimManager::save);
    }

    private static <I extends class_1792> I item(String path, I item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("tardim", path), item);
    }
}
