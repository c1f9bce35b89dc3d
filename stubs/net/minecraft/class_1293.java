// Stand-in for Minecraft StatusEffectInstance: an effect type with duration, amplifier and display flags.
package net.minecraft;

public class class_1293 {
    private final class_1291 type;
    private final int duration, amplifier;
    private final boolean ambient, particles;

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean particles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
    }

    public class_1291 method_5579() {
        return type;
    }

    public int method_5584() { // getDuration (added for EntityEffectPredicate)
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_5591() {
        return ambient;
    }

    public boolean method_5581() {
        return particles;
    }
}
