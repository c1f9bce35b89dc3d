// Stand-in for the AIT mod: TardisRef, a TARDIS named by id, looked up on the world's server.
package dev.amble.ait.api.tardis.link.v2;

import dev.amble.ait.core.tardis.Tardis;
import dev.amble.ait.core.tardis.manager.ServerTardisManager;
import java.util.UUID;
import net.minecraft.class_1937;

public class TardisRef {
    private final class_1937 world;
    private final UUID id;

    private TardisRef(class_1937 world, UUID id) {
        this.world = world;
        this.id = id;
    }

    public static TardisRef createAs(class_1937 world, UUID id) { return new TardisRef(world, id); }

    // Null when unknown or not of this world's server.
    public Tardis get() {
        ServerTardisManager m = ServerTardisManager.getInstance();
        return m.server != null && m.server == world.method_8503() ? m.get(id) : null;
    }
}
