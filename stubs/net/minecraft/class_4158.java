// Stand-in for Minecraft PointOfInterestType: the block states that make a POI of this type.
package net.minecraft;

import java.util.Set;

/**
 * Only the states here; Minecraft's record also holds ticket count and search distance.
 */
public record class_4158(Set<class_2680> states) {
}
