// Stand-in for Fabric API: TriState.
package net.fabricmc.fabric.api.util;

public enum TriState {
    /**
     * This stub has no FALSE, unlike Fabric's TriState, which has FALSE, DEFAULT and TRUE.
     */
    DEFAULT, TRUE;

    public boolean orElse(boolean value) { return this == DEFAULT ? value : this == TRUE; }
}
