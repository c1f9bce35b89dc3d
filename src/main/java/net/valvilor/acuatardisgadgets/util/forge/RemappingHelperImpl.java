package net.valvilor.acuatardisgadgets.util.forge;

/**
 * Forge side of the remapping helper.
 */
public class RemappingHelperImpl {
    /**
     * On Forge the Forge class name is already the right one, so it is returned unchanged.
     */
    public static String remapClassName(String intermediary, String forge) {
        return forge;
    }
}
