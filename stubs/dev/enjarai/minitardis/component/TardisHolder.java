// Stand-in for the Mini TARDIS mod: TardisHolder, the save's component keeping every TARDIS by id (in the save's data), and the factory that makes one.
package dev.enjarai.minitardis.component;

import dev.onyxstudios.cca.api.v3.component.Component;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class TardisHolder implements Component {
    public final Map<UUID, Tardis> tardii = new ConcurrentHashMap<>();

    public Optional<Tardis> getTardis(UUID id) { return Optional.ofNullable(tardii.get(id)); }

    // A new TARDIS landed at pos in world, facing facing, with a new interior world and console.
    public static Tardis create(class_3218 world, class_2338 pos, class_2350 facing) {
        Tardis tardis = new Tardis(UUID.randomUUID(), world.method_8503(), new TardisLocation(world.method_27983(), pos, facing));
        ModComponents.TARDIS_HOLDER.get(world.method_8503().method_27728()).tardii.put(tardis.uuid(), tardis);
        return tardis;
    }

    // As a server starts, the TARDISes of its saved data come back, each with its interior world and console.
    public static void load(MinecraftServer server) {
        Saved saved = server.method_30002().method_17983().method_20786(nbt -> new Saved(nbt.method_10554("tardii", 10)), "mini_tardis_tardii");
        if (saved != null) for (class_2520 e : saved.tardii) {
            Tardis tardis = Tardis.read(server, (class_2487) e);
            ModComponents.TARDIS_HOLDER.get(server.method_27728()).tardii.put(tardis.uuid(), tardis);
        }
    }

    // As a server stops, its TARDISes go into its saved data.
    public static void save(MinecraftServer server) {
        Saved saved = new Saved(new class_2499());
        ModComponents.TARDIS_HOLDER.get(server.method_27728()).tardii.values().forEach(t -> saved.tardii.add(t.write()));
        saved.method_80();
        server.method_30002().method_17983().method_17916("mini_tardis_tardii", saved);
    }

    // The saved data: the TARDISes as the server last stopped with them.
    private static final class Saved extends class_18 {
        private final class_2499 tardii;

        Saved(class_2499 tardii) { this.tardii = tardii; }

        @Override
        public class_2487 method_75(class_2487 nbt) {
            nbt.method_10566("tardii", tardii);
            return nbt;
        }
    }
}
