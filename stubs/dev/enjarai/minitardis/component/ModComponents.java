// Stand-in for the Mini TARDIS mod: ModComponents, the TARDIS reference of each world and the TARDIS holder of the save.
package dev.enjarai.minitardis.component;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5219;

public final class ModComponents {
    public static final ComponentKey<TardisReference> TARDIS_REFERENCE = new ComponentKey<>(new class_2960("mini_tardis", "tardis_reference"),
            p -> p instanceof class_1937 ? new TardisReference() : null);
    public static final ComponentKey<TardisHolder> TARDIS_HOLDER = new ComponentKey<>(new class_2960("mini_tardis", "tardis_holder"),
            p -> p instanceof class_5219 ? new TardisHolder() : null);
}
