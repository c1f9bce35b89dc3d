// Stand-in for the Mini TARDIS mod: TardisHolder, the save's component keeping every TARDIS by id, and the factory that makes one.
package dev.enjarai.minitardis.component;

import dev.onyxstudios.cca.api.v3.component.Component;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;

public class TardisHolder implements Component {
    public final Map<UUID, Tardis> tardii = new ConcurrentHashMap<>();

    public Optional<Tardis> getTardis(UUID id) { return Optional.ofNullable(tardii.get(id)); }

    // A new TARDIS landed at pos in world, facing facing, with a new interior world and console.
    public static Tardis create(class_3218 world, class_2338 pos, class_2350 facing) {
        Tardis tardis = new Tardis(UUID.randomUUID(), world.method_8503(), new TardisLocation(world.method_27983(), pos, facing));
        ModComponents.TARDIS_HOLDER.get(world.method_8503().method_27728()).tardii.put(tardis.uuid(), tardis);
        return tardis;
    }
}
