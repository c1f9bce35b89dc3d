// Stand-in for Minecraft SaveProperties: the save's main world properties, generator options and enabled feature flags.
package net.minecraft;

public class class_5219 {
    private final class_5268 main = new class_5268();
    private final class_5285 options;
    private final class_7712 dataConfiguration;

    public class_5219(class_5285 options, class_7712 dataConfiguration) {
        this.options = options;
        this.dataConfiguration = dataConfiguration;
    }

    public class_5268 method_27859() {
        return main;
    }

    public class_5285 method_28057() {
        return options;
    }

    public class_7699 method_45560() {
        return dataConfiguration.comp_1011();
    }
}
