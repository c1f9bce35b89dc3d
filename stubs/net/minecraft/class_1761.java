// Stand-in for Minecraft ItemGroup and its Builder (intermediary class_1761) (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.function.Supplier;

public class class_1761 {
    public record class_8128() {} // DisplayContext

    @FunctionalInterface
    public interface class_7914 { // EntryCollector
        void accept(class_8128 displayContext, class_7704 entries);
    }

    @FunctionalInterface
    public interface class_7704 { // Entries
        void method_45420(class_1799 stack);

        default void method_45421(class_1935 item) { method_45420(new class_1799(item)); }
    }

    public static class class_7913 { // Builder
        public class_7913 method_47321(class_2561 name) { return this; } // displayName

        public class_7913 method_47320(Supplier<class_1799> icon) { return this; } // icon

        /**
         * The collector is dropped here; Minecraft's builder keeps it for the group's entries.
         */
        public class_7913 method_47317(class_7914 collector) { return this; } // entries

        public class_1761 method_47324() { return new class_1761(); } // build
    }
}
