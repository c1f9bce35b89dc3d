// Stand-in for the AIT mod: ServerTardis, a TARDIS of the server with its interior world, console and control entities, and its saved form.
package dev.amble.ait.core.tardis;

import dev.amble.ait.core.AITItems;
import dev.amble.ait.core.entities.ConsoleControlEntity;
import dev.amble.ait.core.tardis.control.Control;
import dev.amble.ait.core.tardis.control.impl.*;
import dev.amble.ait.core.tardis.control.impl.pos.*;
import dev.amble.ait.core.world.TardisServerWorld;
import dev.amble.lib.data.CachedDirectedGlobalPos;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7718;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class ServerTardis extends Tardis {
    private final TardisServerWorld world;

    // Landed at pos in exterior, door to facing; the console stands at 0 64 0 of the new interior, its 16 controls around it.
    public ServerTardis(class_3218 exterior, class_2338 pos, class_2350 facing) {
        this(UUID.randomUUID(), exterior.method_8503(), CachedDirectedGlobalPos.create(exterior, pos, (byte) class_7718.method_45479(facing.method_10144())));
        exterior.method_8652(pos, AITItems.EXTERIOR.method_9564(), 3);
    }

    // Made again from its saved form (see write) as the server starts.
    public ServerTardis(MinecraftServer server, class_2487 nbt) {
        this(UUID.fromString(nbt.method_10558("uuid")), server, CachedDirectedGlobalPos.fromNbt(server, nbt.method_10562("position")));
        travel().read(server, nbt);
        fuel().setCurrentFuel(nbt.method_10574("fuel"));
        fuel().power = nbt.method_10577("power");
        if (nbt.method_10545("owner")) permissions().owner = UUID.fromString(nbt.method_10558("owner"));
    }

    private ServerTardis(UUID id, MinecraftServer server, CachedDirectedGlobalPos position) {
        super(id, position);
        world = server.addWorld(class_5321.method_29179(class_7924.field_41223, new class_2960("ait", id.toString())),
                TardisServerWorld.TYPE, (s, k, t, b, d) -> new TardisServerWorld(this, s, k, t, b, d), "plains");
        class_2338 console = new class_2338(0, 64, 0);
        world.method_8652(console, AITItems.CONSOLE.method_9564(), 3);
        getDesktop().consoles.add(console);
        List<Control> controls = List.of(new ThrottleControl(), new HandBrakeControl(), new PowerControl(), new RefuelerControl(),
                new DimensionControl(), new RandomiserControl(), new XControl(), new YControl(), new ZControl(), new IncrementControl(),
                new DirectionControl(), new DoorControl(), new DoorLockControl(), new SonicPortControl(), new MonitorControl(), new FastReturnControl());
        for (int i = 0; i < controls.size(); i++) {
            ConsoleControlEntity e = new ConsoleControlEntity(world, controls.get(i));
            double a = i * Math.PI / 8;
            e.method_23327(0.5 + 1.5 * Math.cos(a), 65, 0.5 + 1.5 * Math.sin(a));
            world.method_8649(e);
        }
    }

    public class_3218 world() { return world; }

    public class_2487 write() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("uuid", getUuid().toString());
        travel().write(nbt);
        nbt.method_10549("fuel", fuel().getCurrentFuel());
        nbt.method_10556("power", fuel().power);
        if (permissions().owner != null) nbt.method_10582("owner", permissions().owner.toString());
        return nbt;
    }
}
