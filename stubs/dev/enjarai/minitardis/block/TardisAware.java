// Stand-in for the Mini TARDIS mod: TardisAware, for things that find the TARDIS whose interior a world is.
package dev.enjarai.minitardis.block;

import dev.enjarai.minitardis.component.ModComponents;
import dev.enjarai.minitardis.component.Tardis;
import dev.onyxstudios.cca.api.v3.component.ComponentAccess;
import java.util.Optional;
import net.minecraft.class_1937;

public interface TardisAware {
    default Optional<Tardis> getTardis(class_1937 world) {
        return ((ComponentAccess) world).getComponent(ModComponents.TARDIS_REFERENCE).getTardis();
    }
}
