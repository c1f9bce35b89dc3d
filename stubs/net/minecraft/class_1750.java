// Stand-in for Minecraft ItemPlacementContext (intermediary class_1750): where a block item places and which way the player looks.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 pos;

    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.method_8041(), context.hit);
        class_2338 hitPos = hit.method_17777();
        // Only air is built into here; Minecraft also takes replaceable blocks like tall grass.
        pos = method_8045().method_8320(hitPos).method_26204() == class_2246.field_10124 ? hitPos : hitPos.method_10093(hit.method_17780());
    }

    public class_2338 method_8037() { return pos; } // getBlockPos

    // getPlayerLookDirection: the direction nearest to the player's line of sight
    public class_2350 method_7715() {
        class_1657 p = method_8036();
        if (p == null) return class_2350.field_11043;
        double yaw = Math.toRadians(p.method_36454()), pitch = Math.toRadians(p.method_36455());
        double x = -Math.sin(yaw) * Math.cos(pitch), y = -Math.sin(pitch), z = Math.cos(yaw) * Math.cos(pitch);
        class_2350 best = class_2350.field_11043;
        double bestDot = -2;
        for (class_2350 d : class_2350.values()) {
            class_2382 v = d.method_10163();
            double dot = v.method_10263() * x + v.method_10264() * y + v.method_10260() * z;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }
}
