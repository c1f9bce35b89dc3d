// Stand-in for Forge: ForgeConfigSpec values (a value starts at its default and can be set).
package net.minecraftforge.common;

import java.util.function.Supplier;

public class ForgeConfigSpec {
    public static class ConfigValue<T> implements Supplier<T> {
        private T value;

        public ConfigValue(T defaultValue) { this.value = defaultValue; }
        /**
         * Readable from its default at once; Forge's value throws until its config is loaded.
         */
        @Override public T get() { return value; }
        public void set(T value) { this.value = value; }
    }
}
