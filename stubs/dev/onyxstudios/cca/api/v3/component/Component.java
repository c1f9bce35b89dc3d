// Stand-in for Cardinal Components API: Component (marker for data attached to a provider).
package dev.onyxstudios.cca.api.v3.component;

/**
 * Empty here, unlike Cardinal Components, whose Component requires readFromNbt and writeToNbt.
 */
public interface Component {}
