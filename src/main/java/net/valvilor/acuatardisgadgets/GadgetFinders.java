/*
 * Declares resource keys in TargetFinderRegistry's registry for the mod's target finders, each
 * under the mod's namespace. Only the keys are built here; no finders are registered. Some key
 * paths differ from their field names, such as RECOVERY_COMPASS with "death_compass" and
 * TARDIS_LINKABLES with "tardis_key".
 */
package net.valvilor.acuatardisgadgets;

import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.valvilor.acuatardisgadgets.targets.TargetFinder;
import net.minecraft.class_5321;

public class GadgetFinders {
    public static final class_5321<TargetFinder.Finder> MAP = key("map");
    public static final class_5321<TargetFinder.Finder> LODESTONE_COMPASS = key("lodestone_compass");
    public static final class_5321<TargetFinder.Finder> COMPASS = key("compass");
    public static final class_5321<TargetFinder.Finder> RECOVERY_COMPASS = key("death_compass");
    public static final class_5321<TargetFinder.Finder> ENDER_EYE = key("ender_eye");
    public static final class_5321<TargetFinder.Finder> PLAYER_HEAD = key("player_head");
    public static final class_5321<TargetFinder.Finder> TARDIS_LINKABLES = key("tardis_key");
    public static final class_5321<TargetFinder.Finder> TARDIS_COMPASS = key("tardis_compass");
    public static final class_5321<TargetFinder.Finder> ENCODABLE_ITEMS = key("encodable_items");

    private static class_5321<TargetFinder.Finder> key(String id) {
        return class_5321.method_29179(TargetFinderRegistry.REGISTRY_KEY, AcuaTARDISGadgets.getID(id));
    }
}
