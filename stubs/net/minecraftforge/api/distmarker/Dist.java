// Stand-in for Forge: Dist.
package net.minecraftforge.api.distmarker;

/**
 * Only the client here; Forge's Dist also has DEDICATED_SERVER.
 */
public enum Dist { CLIENT }
