// Stand-in for Forge: ICapabilityProvider (implemented by item stacks and levels).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public interface ICapabilityProvider {
    /**
     * Forge's provider answers per side through getCapability(cap, side); this only looks up what
     * was attached.
     */
    default <T> LazyOptional<T> getCapability(Capability<T> capability) { return capability.of(this); }
}
