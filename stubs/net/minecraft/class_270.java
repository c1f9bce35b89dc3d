// Stand-in for Minecraft AbstractTeam: a scoreboard team, known by its name.
package net.minecraft;

public abstract class class_270 {
    public abstract String method_1197();
}
