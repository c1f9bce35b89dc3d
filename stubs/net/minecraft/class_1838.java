// Stand-in for Minecraft ItemUsageContext (intermediary class_1838) (only what acuatardisgadgets calls).
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1799 stack;
    final class_3965 hit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, player.method_5998(hand), hit);
    }

    protected class_1838(class_1937 world, class_1657 player, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public class_1657 method_8036() { return player; }

    public class_1799 method_8041() { return stack; }

    public class_1937 method_8045() { return world; }

    public class_243 method_17698() { return hit.method_17784(); } // getHitPos

    public float method_8044() { return player == null ? 0 : player.method_36454(); } // getPlayerYaw
}
