// Stand-in for Minecraft Structure: a structure kind as held in the structure registry, with the placement its starts follow.
package net.minecraft;

public class class_3195 {
    public final class_6874 placement;

    public class_3195(class_6874 placement) {
        this.placement = placement;
    }
}
