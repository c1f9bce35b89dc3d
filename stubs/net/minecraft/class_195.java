// Stand-in for Minecraft AbstractCriterionConditions (intermediary class_195) (only what acuatardisgadgets calls).
package net.minecraft;

public abstract class class_195 implements class_184 {
    private final class_5258 player;

    /**
     * The id is dropped in this stub; Minecraft keeps it and returns it from its getter.
     */
    public class_195(class_2960 id, class_5258 player) {
        this.player = player;
    }

    public class_5258 method_27790() { return player; } // getPlayerPredicate
}
