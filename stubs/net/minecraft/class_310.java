// Stand-in for Minecraft MinecraftClient: the one client of this JVM with its player, world, screen, task queue,
// toasts, text renderer and resources; the start code sets player, world, network handler and server.
package net.minecraft;

import java.util.Locale;
import net.minecraft.server.MinecraftServer;

public class class_310 extends class_1255<Runnable> {
    private static class_310 instance;
    public static final boolean field_1703 = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac"); // IS_SYSTEM_MAC
    public final class_327 field_1772 = new class_327(); // textRenderer
    public final class_315 field_1690 = new class_315(); // options
    public final class_636 field_1761 = new class_636(); // interactionManager
    public class_746 field_1724; // player
    public class_638 field_1687; // world
    public class_437 field_1755; // currentScreen
    public class_634 networkHandler;
    public MinecraftServer server;
    /**
     * Fixed size; Minecraft reads the window.
     */
    public int scaledWidth = 480, scaledHeight = 270;
    private final class_374 toasts = new class_374();
    private final class_6860 resources = new class_6860("assets");
    private final class_276 framebuffer = new class_6367(1920, 1080, true, field_1703);
    private final Thread thread = Thread.currentThread();

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; } // getInstance

    protected Runnable method_16211(Runnable r) { return r; }

    protected Thread method_3777() { return thread; }

    // The old screen is told it is removed; the new one is initialised with the window size.
    public void method_1507(class_437 screen) { // setScreen
        // Null stays null; Minecraft may open the title or death screen instead.
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
    }

    public void method_1574() { // tick: queued tasks, then the open screen
        method_5383();
        if (field_1755 != null) field_1755.method_25393();
    }

    public class_6860 method_1478() { return resources; } // getResourceManager

    public class_276 method_1522() { return framebuffer; } // getFramebuffer

    public class_634 method_1562() { return networkHandler; } // getNetworkHandler

    public class_374 method_1566() { return toasts; } // getToastManager

    public MinecraftServer method_1576() { return server; } // getServer
}
