// Stand-in for the TARDIS Mod: its entry (loading and saving the TARDISes with the server) and what it registers (interior dimension type, console and monitor blocks, control entity type, key and tools).
package net.tardis.mod;

import dev.architectury.event.events.common.LifecycleEvent;
import java.util.Optional;
import java.util.Set;
import net.minecraft.*;
import net.minecraftforge.fml.common.Mod;
import net.tardis.mod.block.ConsoleBlock;
import net.tardis.mod.block.monitors.MonitorBlock;
import net.tardis.mod.blockentities.consoles.ConsoleTile;
import net.tardis.mod.cap.Capabilities;
import net.tardis.mod.cap.items.ICFLTool;
import net.tardis.mod.cap.items.IRemoteItemCapability;
import net.tardis.mod.cap.items.ISonicCapability;
import net.tardis.mod.cap.level.TardisCap;
import net.tardis.mod.entity.ControlEntity;
import net.tardis.mod.item.KeyItem;

@Mod("tardis")
public class Tardis {
    public static final class_2874 INTERIOR_TYPE = class_2874.of("tardis:tardis", 1, 0, 256);
    public static final ConsoleBlock CONSOLE = block("g8_console", new ConsoleBlock());
    public static final MonitorBlock MONITOR = block("monitor", new MonitorBlock());
    public static final class_2591<ConsoleTile> CONSOLE_TILE = class_2378.method_10230(class_7923.field_41181, id("console"), new class_2591<>(CONSOLE::method_10123, Set.of(CONSOLE), null));
    public static final class_2591<class_2586> MONITOR_TILE = class_2378.method_10230(class_7923.field_41181, id("monitor"), new class_2591<>(MONITOR::method_10123, Set.of(MONITOR), null));
    public static final class_1299<ControlEntity<?>> CONTROL = class_2378.method_10230(class_7923.field_41177, id("control"), new class_1299<>(0.4f, 0.4f));
    public static final class_1792 KEY = item("key", new KeyItem()), SONIC = tool("sonic"), REMOTE = tool("stattenheim_remote"), DIAGNOSTIC_TOOL = tool("diagnostic_tool");

    // The TARDISes of a save come back as its server starts and are saved as it stops.
    public Tardis() {
        LifecycleEvent.SERVER_STARTING.register(TardisCap::load);
        LifecycleEvent.SERVER_STOPPING.register(TardisCap::save);
    }

    static class_2960 id(String path) {
        return new class_2960("tardis", path);
    }

    private static <I extends class_1792> I item(String path, I item) {
        return class_2378.method_10230(class_7923.field_41178, id(path), item);
    }

    // Each stack of a tool gets its capability as it is made (copies and splits too), read from the stack's own NBT.
    private static class_1792 tool(String name) {
        return item("tools/" + name, new class_1792(new class_1792.class_1793().method_7889(1)) {
            @Override
            public void initCapabilities(class_1799 stack) {
                Binding binding = new Binding(stack);
                if (this == SONIC) Capabilities.SONIC.attach(stack, binding);
                if (this == REMOTE) Capabilities.REMOTE.attach(stack, binding);
                if (this == DIAGNOSTIC_TOOL) Capabilities.CFL.attach(stack, binding);
            }
        });
    }

    private static <B extends class_2248> B block(String path, B block) {
        class_2378.method_10230(class_7923.field_41175, id(path), block);
        class_1747 item = item(path, new class_1747(block, new class_1792.class_1793()));
        item.method_7713(class_1792.field_8003, item);
        return block;
    }

    // A stack of item bound to the TARDIS whose interior world is tardis (NBT "tardis", which a tool's capability reads).
    public static class_1799 bound(class_1792 item, class_5321<class_1937> tardis) {
        class_1799 stack = new class_1799(item);
        stack.method_7948().method_10582("tardis", tardis.method_29177().toString());
        return stack;
    }

    public static Optional<class_5321<class_1937>> boundTardis(class_1799 stack) {
        return stack.method_7985() && stack.method_7969().method_10573("tardis", 8)
                ? Optional.of(class_5321.method_29179(class_7924.field_41223, new class_2960(stack.method_7969().method_10558("tardis")))) : Optional.empty();
    }

    private record Binding(class_1799 stack) implements ISonicCapability, IRemoteItemCapability, ICFLTool {
        @Override public Optional<class_5321<class_1937>> getBoundTARDIS() { return boundTardis(stack); }
        @Override public Optional<class_5321<class_1937>> getBoundTardis() { return boundTardis(stack); }
        @Override public Optional<class_5321<class_1937>> getBoundTARDISKey() { return boundTardis(stack); }
    }
}
