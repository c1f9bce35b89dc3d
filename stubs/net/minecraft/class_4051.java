// Stand-in for Minecraft TargetPredicate: which living entities count as targets (alive, within a base distance).
package net.minecraft;

/**
 * Accepts a target that is not the tester and not removed, then checks the distance. Unlike
 * Minecraft, it skips line of sight, team and attackability checks and has no two-block minimum
 * range, and scaling only shrinks the range by 0.8 for a sneaking target.
 */
public class class_4051 {
    private double baseMaxDistance = -1;
    private boolean useDistanceScaling = true;

    public static class_4051 method_36626() {
        return new class_4051();
    }

    public class_4051 method_18418(double distance) {
        baseMaxDistance = distance;
        return this;
    }

    public class_4051 method_18424() {
        useDistanceScaling = false;
        return this;
    }

    public boolean method_18419(class_1309 tester, class_1309 target) {
        if (target == tester || target.method_31481()) return false;
        if (tester == null || baseMaxDistance < 0) return true;
        double d = useDistanceScaling && target.method_5715() ? baseMaxDistance * 0.8 : baseMaxDistance;
        return tester.method_5707(target.method_19538()) <= d * d;
    }
}
