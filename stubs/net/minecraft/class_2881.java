// Stand-in for Minecraft EnderDragonFight: whether the End's dragon was ever killed and whether it is being respawned.
package net.minecraft;

public class class_2881 {
    public boolean previouslyKilled, respawning;

    public boolean method_12536() {
        return previouslyKilled;
    }

    public Data method_12530() {
        return new Data(previouslyKilled, respawning);
    }

    // The fight as saved.
    public record Data(boolean previouslyKilled, boolean comp_1540) {}
}
