// Stand-in for Minecraft CompassAnglePredicateProvider: the needle value (0..1) for a holder and a target position.
package net.minecraft;

public class class_7391 {
    private final CompassTarget target;

    public class_7391(CompassTarget target) { this.target = target; }

    // 0.5 points straight ahead of the holder; without a target in the holder's dimension the needle turns with time.
    public float unclampedCall(class_1799 stack, class_638 world, class_1309 holder, int seed) {
        if (holder == null) return 0;
        if (world == null && holder.method_37908() instanceof class_638 w) world = w;
        class_4208 pos = target.getPos(world, stack, holder);
        if (pos == null || world == null || !pos.method_19442().equals(world.method_27983())) return frac(((world == null ? 0 : world.method_8510()) + seed) / 40.0);
        class_243 h = holder.method_19538();
        double to = Math.atan2(pos.method_19446().method_10260() + 0.5 - h.field_1350, pos.method_19446().method_10263() + 0.5 - h.field_1352);
        double yaw = Math.toRadians(holder.method_36454()), facing = Math.atan2(Math.cos(yaw), -Math.sin(yaw));
        // Jumps straight to this angle; Minecraft eases the needle toward it over ticks.
        return frac(0.5 + (to - facing) / (2 * Math.PI));
    }

    private static float frac(double d) { return (float) (d - Math.floor(d)); }

    @FunctionalInterface
    public interface CompassTarget {
        class_4208 getPos(class_638 world, class_1799 stack, class_1297 holder);
    }
}
