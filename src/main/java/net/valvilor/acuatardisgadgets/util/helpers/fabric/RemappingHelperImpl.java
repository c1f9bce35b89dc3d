package net.valvilor.acuatardisgadgets.util.helpers.fabric;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Class names are resolved through the Fabric loader's mapping resolver from the intermediary
 * namespace.
 */
public class RemappingHelperImpl {
    // On Fabric only the intermediary name is resolved; the forge name is ignored.
    public static String remapClassName(String intermediary, String forge) {
        return FabricLoader.getInstance().getMappingResolver().mapClassName("intermediary", intermediary);
    }
}
