// Stand-in for Minecraft's client start (Main): loads the mods, starts an integrated server and a client joined to it in-process, then runs server-console commands from standard input.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import dev.architectury.networking.NetworkManager;
import dev.architectury.networking.fabric.NetworkManagerImpl;
import dev.architectury.registry.menu.MenuRegistry;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.forgespi.Environment;
import net.valvilor.acuatardisgadgets.compat.Compat;
import net.valvilor.acuatardisgadgets.registry.*;

// One game session: server, client and the joined player, all run by the thread that started it (tick() runs both sides).
public final class Main {
    private static boolean modsLoaded;
    public final MinecraftServer server;
    public final class_310 client;
    public final class_3222 player;
    public final List<String> output = new ArrayList<>(); // everything printed: start report, console feedback, player messages
    private final boolean echo;
    private volatile boolean done;

    // Usage: Main [gameDir]; reads console commands until end of input, at 20 ticks a second.
    public static void main(String[] args) throws Exception {
        // The game directory is a bare first argument here; Minecraft's client Main reads it from
        // a --gameDir option.
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run"), true);
        // Minecraft's client reads no console commands from standard input; this thread does.
        Thread console = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) { String l = line.strip(); game.server.execute(() -> { game.print("> " + l); game.command(l); }); }
            } catch (java.io.IOException e) { game.print("Console: " + e); }
            game.server.execute(() -> game.done = true);
        }, "Console");
        console.setDaemon(true);
        console.start();
        while (!game.done) {
            long next = System.nanoTime() + 50_000_000L;
            // Server and client tick on this one thread; in Minecraft the integrated server runs
            // on its own thread.
            game.tick(1);
            LockSupport.parkNanos(next - System.nanoTime());
        }
        game.stop();
    }

    // Starts a session with its files in gameDir (the mods load once per JVM); echo prints the output as it comes.
    public static Main start(Path gameDir, boolean echo) throws Exception { return new Main(gameDir, echo); }

    private Main(Path dir, boolean echo) throws Exception {
        this.echo = echo;
        if (!modsLoaded) FMLLoader.loadMods(Dist.CLIENT, dir); // once per JVM (it also sets side and game directory)
        else Environment.build(Dist.CLIENT, dir);
        modsLoaded = true;
        client = new class_310();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
        server = new MinecraftServer(dir.resolve("saves/world"), new class_3312(dir.resolve("usercache.json").toFile()), profile, 0L);
        server.consoleOutput = t -> print(t.getString());
        client.server = server;
        client.networkHandler = new class_634();
        client.networkHandler.playerList.put(profile.getId(), new class_640(profile));
        player = server.method_3760().join(profile);
        client.networkHandler.sink = p -> server.method_18858(server.method_16211(() -> player.field_13987.method_12059((class_2805) p)));
        player.field_13987.sink = p -> client.execute(() -> receive(p));
        // Button clicks and menu closing reach the server as packets do: queued, run on the server's next pass of its tasks.
        client.field_1761.clickButtonSink = (syncId, button) -> server.method_18858(server.method_16211(() -> {
            class_1703 m = player.field_7512;
            if (m != null && m.field_7763 == syncId && m.method_7604(player, button)) m.method_7623();
        }));
        client.field_1761.closeMenuSink = syncId -> server.method_18858(server.method_16211(() -> { if (player.field_7512 != null && player.field_7512.field_7763 == syncId) player.method_14247(); }));
        syncClient();
        report();
    }

    public class_746 clientPlayer() { return client.field_1724; }

    // n game ticks: the server (its queue, worlds, players), then the client (the player's state from the server, its queue, the screen).
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.method_3748(() -> true);
            syncClient();
            client.method_1574();
        }
    }

    // Runs a line as the server console does; returns its feedback (also printed).
    public List<String> command(String line) {
        List<String> feedback = new ArrayList<>();
        Consumer<class_2561> out = server.consoleOutput;
        server.consoleOutput = t -> { feedback.add(t.getString()); out.accept(t); };
        try { server.method_3734().method_44252(server.method_3739(), line); } finally { server.consoleOutput = out; }
        return feedback;
    }

    // The player leaves (its data is saved), then the server stops and saves.
    public void stop() {
        server.method_3760().method_14611(player);
        server.stop();
    }

    private void print(String s) {
        output.add(s);
        if (echo) System.out.println(s);
    }

    // What the server sends the client: menus to open (screen from the mod's factory), their slots and properties, closing, command completions, messages.
    private void receive(Object packet) {
        class_746 cp = client.field_1724;
        class_1703 menu = cp.field_7512;
        if (packet instanceof class_3244.OpenScreen o) {
            cp.field_7512 = menu = o.type().create(o.syncId(), cp.method_31548());
            client.method_1507(MenuRegistry.create(o.type(), menu, cp.method_31548(), o.title()));
        } else if (packet instanceof class_2645) cp.method_3137();
        else if (packet instanceof class_3244.Property p && menu != null && menu.field_7763 == p.syncId()) menu.method_7606(p.id(), p.value());
        else if (packet instanceof class_3244.Slot s && menu != null && menu.field_7763 == s.syncId()) menu.field_7761.get(s.slot()).method_7673(s.stack().method_7972());
        else if (packet instanceof class_2639 s) client.networkHandler.method_11081(s);
        else if (packet instanceof class_3244.Message m) print("[" + cp.method_7334().getName() + (m.overlay() ? " action bar] " : " chat] ") + m.text().getString());
    }

    // The client's view of its player: a client world and player for its dimension (new ones when it changes), position and inventory.
    private void syncClient() {
        class_3218 w = player.method_51469();
        class_746 cp = client.field_1724;
        if (cp == null || !client.field_1687.method_27983().equals(w.method_27983())) {
            if (cp != null) cp.method_3137();
            client.field_1687 = new class_638(w.method_27983(), w.method_8597(), server.method_30611(), w.method_45162());
            client.field_1687.method_8649(cp = client.field_1724 = new class_746(client, client.field_1687, player.method_7334()));
        }
        class_243 p = player.method_19538();
        cp.method_5814(p.field_1352, p.field_1351, p.field_1350);
        cp.method_36456(player.method_36454());
        cp.method_36457(player.method_36455());
        class_1661 from = player.method_31548(), to = cp.method_31548();
        to.field_7545 = from.field_7545;
        for (int i = 0; i < from.method_5439(); i++) if (!class_1799.method_7973(from.method_5438(i), to.method_5438(i))) to.method_5447(i, from.method_5438(i).method_7972());
    }

    // What the mod list and the registries hold once the game runs.
    private void report() {
        Map<String, String> mods = new TreeMap<>(ModList.get().getMods());
        print("Mods: " + mods.entrySet().stream().map(e -> e.getValue() + " (" + e.getKey() + ")").collect(Collectors.joining(", ")));
        print("TARDIS compat: " + Arrays.stream(Compat.Mods.values()).map(m -> m.getName() + (m.isLoaded() ? "" : " (absent)")).collect(Collectors.joining(", "))
                + "; parsers: " + ids(TARDISParserRegistry.REGISTRY.registry().get().method_10235()));
        print("Blocks: " + ids(class_7923.field_41175.method_10235(), true));
        print("Items: " + ids(class_7923.field_41178.method_10235(), true));
        print("Menus: " + ids(class_7923.field_41187.method_10235(), true));
        print("Target finder types: " + ids(TargetFinderRegistry.CODEC_REGISTRY.registry().get().method_10235()));
        print("Target finders (data): " + ids(server.method_30611().method_30530(TargetFinderRegistry.REGISTRY_KEY).method_10235()));
        print("References: " + ids(TARDISReferenceRegistry.REGISTRY.registry().get().method_10235()));
        print("Permissions: " + ids(TARDISPermissionRegistry.REGISTRY.registry().get().method_10235()));
        for (NetworkManager.Side side : NetworkManager.Side.values()) print("Packets " + side + ": " + ids(NetworkManagerImpl.receivers(side)));
        print("Feature flags: " + new TreeSet<>(class_7701.field_40180.method_45392(server.method_27728().method_45560())));
        print(player.method_7334().getName() + " joined " + player.method_51469().method_27983().method_29177() + " at " + player.method_24515().method_10263() + " " + player.method_24515().method_10264() + " " + player.method_24515().method_10260()
                + ". Type server-console commands, e.g. acuatardisgadgets permission ...; end of input stops.");
    }

    // Ids sorted, the mod's namespace dropped (only the mod's if onlyMod).
    private static String ids(Collection<class_2960> ids, boolean onlyMod) {
        return ids.stream().filter(id -> !onlyMod || id.method_12836().equals("acuatardisgadgets")).map(id -> id.toString().replace("acuatardisgadgets:", "")).sorted().collect(Collectors.joining(", "));
    }

    private static String ids(Collection<class_2960> ids) { return ids(ids, false); }
}
