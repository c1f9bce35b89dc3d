// Stand-in for Minecraft: FeatureFlags; its static init builds the flag registry and the vanilla set (the mod's
// FeatureFlagsMixin adds its flags before method_45394 and widens the set returned by method_45398).
package net.minecraft;

public final class class_7701 {
    public static final class_7696 field_40177; // VANILLA
    public static final class_7697 field_40180; // FEATURE_MANAGER
    public static final class_7699 field_40182; // VANILLA_FEATURES
    public static final class_7699 field_40183; // DEFAULT_ENABLED_FEATURES

    static {
        class_7697.class_7698 builder = new class_7697.class_7698("main");
        // Minecraft also adds bundle and other flags.
        field_40177 = builder.method_45396("vanilla");
        field_40180 = builder.method_45394();
        field_40182 = class_7699.method_45398(field_40177);
        field_40183 = field_40182;
    }
}
