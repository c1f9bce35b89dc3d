// Stand-in for Minecraft ItemGroup and its Builder (intermediary class_1761) (only what acuatardisgadgets calls).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private class_1799 icon;
    private List<class_1799> displayStacks = List.of();

    class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    public class_2561 method_7737() { return displayName; } // getDisplayName

    public class_1799 method_7747() { // getIcon
        if (icon == null) icon = iconSupplier.get();
        return icon;
    }

    // updateEntries: collects the entries, leaving out items whose feature flags are not enabled
    public void updateEntries(class_8128 context) {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(context, s -> { if (s.method_45435(context.enabledFeatures())) stacks.add(s); });
        displayStacks = stacks;
    }

    public List<class_1799> getDisplayStacks() { return displayStacks; }

    public record class_8128(class_7699 enabledFeatures, boolean hasPermissions) {} // DisplayContext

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
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 entries = (c, e) -> {};

        public class_7913 method_47321(class_2561 name) { displayName = name; return this; } // displayName

        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; } // icon

        public class_7913 method_47317(class_7914 collector) { entries = collector; return this; } // entries

        public class_1761 method_47324() { return new class_1761(displayName, icon, entries); } // build
    }
}
